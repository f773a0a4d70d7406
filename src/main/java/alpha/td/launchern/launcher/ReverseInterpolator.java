/*
 * Time interpolator that mirrors a 0.35 curve as 1 minus curve(1 minus t), so the easing happens
 * at the opposite end of the animation.
 */
package alpha.td.launchern.launcher;

import android.animation.TimeInterpolator;

final class ReverseInterpolator implements TimeInterpolator {

    private CurveInterpolator interpolator;

    public ReverseInterpolator() {
        this.interpolator = new CurveInterpolator(0.35f);
    }

    public final float getInterpolation(float f) {
        return 1.0f - this.interpolator.getInterpolation(1.0f - f);
    }
}
