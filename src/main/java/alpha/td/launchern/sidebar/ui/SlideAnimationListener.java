/*
 * Finishes a slide: the flag passed in is animateSlide's show flag, so true calls onShowDone
 * directly, while false posts a HideRunnable to the container, deferring window removal until this
 * animation callback has returned.
 */
package alpha.td.launchern.sidebar.ui;

import android.view.animation.Animation;

final class SlideAnimationListener implements Animation.AnimationListener {
    private final boolean hideAfterAnimation;
    final SidebarPanel panel;

    SlideAnimationListener(SidebarPanel panel,boolean hideAfterAnimation) {
        this.panel = panel;
        this.hideAfterAnimation = hideAfterAnimation;
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        if (!hideAfterAnimation) {
            panel.container.post(new HideRunnable(this));
        } else {
            panel.onShowDone();
        }
    }

    public final void onAnimationRepeat(Animation animation) {
    }
}
