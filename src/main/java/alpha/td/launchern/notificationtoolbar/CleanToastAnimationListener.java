/*
 * Hides the toast's content, message and icon views when its view-based hide animation ends, then
 * posts message 3 so the handler runs CleanToastView.onHideFinished. Below API 21 it also sends
 * the user back to the launcher through LauncherService.
 */
package alpha.td.launchern.notificationtoolbar;

import alpha.td.launchern.launcher.LauncherService;

import android.os.Build;
import android.view.View;
import android.view.animation.Animation;

final class CleanToastAnimationListener implements Animation.AnimationListener {
    final CleanToastView view;

    CleanToastAnimationListener(CleanToastView cleanToastView) {
        view = cleanToastView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.contentView.setVisibility(View.INVISIBLE);
        view.messageView.setVisibility(View.INVISIBLE);
        view.iconView.setVisibility(View.INVISIBLE);
        view.handler.sendEmptyMessage(3);
        // From API 21 on, the user stays on the current screen after the toast hides.
        if (android.os.Build.VERSION.SDK_INT < 21) {
            LauncherService.returnToLauncher(view.getContext());
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
