/*
 * Update listener that feeds two views transition progress running opposite to the animator: each
 * frame sends one minus the animated Float value.
 */
package alpha.td.launchern.launcher;

import android.animation.ValueAnimator;
import android.view.View;

final class ReverseAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    private final View viewA;
    private final View viewB;
    final Launcher launcher;

    ReverseAlphaUpdater(Launcher launcher1, View viewA, View viewB) {
        launcher = launcher1;
        this.viewA = viewA;
        this.viewB = viewB;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // For example, an animated value of 0.25 sends 0.75, so progress falls from 1 to 0 as the
        // value rises from 0 to 1.
        float alpha1 = 1f - ((Float) animation.getAnimatedValue()).floatValue();
        Launcher.dispatchTransitionProgress(viewA, alpha1);
        Launcher.dispatchTransitionProgress(viewB, alpha1);
    }
}
