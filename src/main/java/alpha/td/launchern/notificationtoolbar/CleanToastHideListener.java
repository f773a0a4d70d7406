/*
 * Animator-based counterpart of CleanToastAnimationListener: when the hide animator ends it makes
 * the content, message and icon views invisible, posts message 3 so the handler calls
 * CleanToastView.onHideFinished, and below API 21 returns to the launcher. A cancelled hide does
 * nothing, so the views stay visible and no message is posted.
 */
package alpha.td.launchern.notificationtoolbar;

import alpha.td.launchern.launcher.LauncherService;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

final class CleanToastHideListener implements Animator.AnimatorListener {
    final CleanToastView view;

    CleanToastHideListener(CleanToastView cleanToastView) {
        view = cleanToastView;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @TargetApi(14)
    @Override
    public final void onAnimationEnd(Animator animator) {
        view.contentView.setVisibility(View.INVISIBLE);
        view.messageView.setVisibility(View.INVISIBLE);
        view.iconView.setVisibility(View.INVISIBLE);
        view.handler.sendEmptyMessage(3);
        if (android.os.Build.VERSION.SDK_INT < 21) {
            LauncherService.returnToLauncher(view.getContext());
        }
    }

    @TargetApi(14)
    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @TargetApi(14)
    @Override
    public final void onAnimationCancel(Animator animator) {
    }
}
