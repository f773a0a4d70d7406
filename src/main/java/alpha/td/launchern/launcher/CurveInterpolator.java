/*
 * Maps x to 1 - c/(x + c), scaled by its value at x = 1 so that 0 gives 0 and 1 gives 1; a smaller
 * c rises faster early on.
 */
package alpha.td.launchern.launcher;

import android.animation.TimeInterpolator;

final class CurveInterpolator implements TimeInterpolator {
    private float curvature;

    public CurveInterpolator(float curvature) {
        this.curvature = curvature;
    }

    public final float getInterpolation(float x) {
        return (1.0f - this.curvature / (x + this.curvature))
                / (1.0f - this.curvature / (1.0f + this.curvature));
    }
}
