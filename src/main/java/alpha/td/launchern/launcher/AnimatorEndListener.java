/*
 * Chains animations: when the animation this listener is attached to ends, it starts the
 * AnimatorSet given at construction, if there is one.
 */
package alpha.td.launchern.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

final class AnimatorEndListener extends AnimatorListenerAdapter {
    final PulseAnimationRunnable settings;
    private final AnimatorSet animatorSet;

    AnimatorEndListener(PulseAnimationRunnable pulseAnimationRunnable, AnimatorSet animatorSet) {
        super();
        settings = pulseAnimationRunnable;
        this.animatorSet = animatorSet;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // With a null set, the end event only reaches the adapter's own handling.
        if (animatorSet != null) {
            animatorSet.start();
        }
        super.onAnimationEnd(animation);
    }
}
