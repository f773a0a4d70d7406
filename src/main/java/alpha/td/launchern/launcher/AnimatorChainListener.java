/*
 * Starts a follow-up AnimatorSet when the animation it listens to ends, so two animations run one
 * after the other. A null set simply ends the chain there.
 */
package alpha.td.launchern.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

final class AnimatorChainListener extends AnimatorListenerAdapter {
    final CellLayout layout;
    private final AnimatorSet chainSet;

    AnimatorChainListener(CellLayout cellLayout, AnimatorSet animatorSet) {
        layout = cellLayout;
        chainSet = animatorSet;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if(chainSet != null) {
            chainSet.start();
        }
        super.onAnimationEnd(animation);
    }
}
