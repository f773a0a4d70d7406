package alpha.td.launchern.lowidget;

import android.view.animation.Animation;

/**
 * The shake of the tapped boost widget is over: its content goes back to rest.
 */
final class WidgetAnimationListener implements Animation.AnimationListener {
    final WidgetAnimationRunnable runnable;

    WidgetAnimationListener(WidgetAnimationRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        runnable.widget.contentView.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
