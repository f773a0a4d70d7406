/*
 * Listens to the swipe image's slide animation started by TeachingView.playSwipeAnimation. When
 * the animation ends in teaching mode, it hides the three demo images, shows the launcher panel
 * menu and posts DelayedHideRunnable to switch the panel back after 2000 ms.
 */
package alpha.td.launchern.blurfilter;

import alpha.td.launchern.launcher.Launcher;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener implements Animation.AnimationListener {

    final TeachingView teachingView;

    HideAnimationListener(TeachingView teachingView) {
        this.teachingView = teachingView;
    }

    public final void onAnimationEnd(Animation animation) {
        if (Launcher.teachingMode) {
            teachingView.phoneImage.setVisibility(View.GONE);
            teachingView.tapImage.setVisibility(View.GONE);
            teachingView.swipeImage.setVisibility(View.GONE);
            // Without a panel, nothing is shown and no follow-up runnable is posted.
            if (teachingView.launcher.panel != null) {
                teachingView.launcher.panel.showMenu(true);
                teachingView.postDelayed(new DelayedHideRunnable(this), 2000L);
            }
        }
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
