/*
 * Wraps the completion listener passed to FanFolderPreview.animateDrawable and keeps that
 * preview's animating flag true from animation start to end, which makes its draw paint only the
 * animated item in between. The flag changes before each callback is forwarded, so the wrapped
 * listener already sees the new state.
 */
package alpha.td.launchern.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FanAnimatorListener extends AnimatorListenerAdapter {
    private final AnimatorListenerAdapter listener;
    final FanFolderPreview preview;

    FanAnimatorListener(FanFolderPreview fanFolderPreview, AnimatorListenerAdapter animatorListenerAdapter) {
        this.preview = fanFolderPreview;
        this.listener = animatorListenerAdapter;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
        this.preview.animating = true;
        this.listener.onAnimationStart(animation);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        this.preview.animating = false;
        this.listener.onAnimationEnd(animation);
    }
}
