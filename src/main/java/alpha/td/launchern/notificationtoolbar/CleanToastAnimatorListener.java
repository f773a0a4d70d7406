/*
 * Keeps the toast on screen after its show animator finishes: whether that animator ends or is
 * cancelled, it posts message 2 to the toast's handler 1500 ms later, and the handler then starts
 * the hide animation.
 */
package alpha.td.launchern.notificationtoolbar;

import android.animation.Animator;

final class CleanToastAnimatorListener implements Animator.AnimatorListener {
    final CleanToastView view;

    CleanToastAnimatorListener(CleanToastView cleanToastView) {
        view = cleanToastView;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        view.handler.sendEmptyMessageDelayed(2, 1500L);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        view.handler.sendEmptyMessageDelayed(2, 1500L);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
