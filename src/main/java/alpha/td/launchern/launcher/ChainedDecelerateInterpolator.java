/*
 * Shapes animation time in two stages: the input first goes through a ReverseInterpolator, and
 * that result then goes through a DecelerateInterpolator.
 */
package alpha.td.launchern.launcher;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

final class ChainedDecelerateInterpolator implements TimeInterpolator {

    private final ReverseInterpolator curveInterpolator;
    private final DecelerateInterpolator decelerateInterpolator;

    public ChainedDecelerateInterpolator() {
        this.curveInterpolator = new ReverseInterpolator();
        // A factor of 3 makes the ending slowdown much stronger than the default factor of 1.
        this.decelerateInterpolator = new DecelerateInterpolator(3.0f);
    }

    public final float getInterpolation(float input) {
        return this.decelerateInterpolator.getInterpolation(this.curveInterpolator.getInterpolation(input));
    }
}
