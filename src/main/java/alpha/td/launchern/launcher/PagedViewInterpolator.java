package alpha.td.launchern.launcher;

import android.animation.TimeInterpolator;

/**
 * The depth of a page that moves away in the standard page transition, for scroll progress 0 to
 * 1: a page seen through a lens of the given focal length, so the depth grows fast at first and
 * then levels off towards 1.
 */
final class PagedViewInterpolator implements TimeInterpolator {

    private final float focalLength;

    PagedViewInterpolator(float focalLength) {
        this.focalLength = focalLength;
    }

    /**
     * Apparent size at depth t is focalLength / (focalLength + t); the result is how far that
     * size has gone from 1 towards its value at t = 1, so 0 gives 0 and 1 gives 1.
     */
    @Override
    public float getInterpolation(float t) {
        float end = 1.0F - focalLength / (focalLength + 1.0F);
        return (1.0F - focalLength / (focalLength + t)) / end;
    }
}
