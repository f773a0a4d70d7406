/*
 * Shapes time in two stages: a CurveInterpolator with curvature 0.13 bends the input, then a
 * DecelerateInterpolator with factor 0.75 eases that result.
 */
package alpha.td.launchern.launcher;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

final class ReverseCurveInterpolator implements TimeInterpolator {
    private final DecelerateInterpolator decelerateInterpolator;
    private final CurveInterpolator curveInterpolator;

    public ReverseCurveInterpolator() {
        this.decelerateInterpolator = new DecelerateInterpolator(0.75f);
        this.curveInterpolator = new CurveInterpolator(0.13f);
    }

    public final float getInterpolation(final float input) {
        // For input 0.5 the curve gives about 0.897, and the deceleration, 1 - (1 - x)^1.5, turns
        // that into about 0.967.
        return this.decelerateInterpolator.getInterpolation(this.curveInterpolator.getInterpolation(input));
    }
}
