package alpha.td.launchern.lowidget;

import android.view.animation.Animation;

/**
 * The clean icon has flown up: it is hidden and the widget may clean again.
 */
final class FlyAnimationListener implements Animation.AnimationListener {
    final CleanupWidgetView widget;

    FlyAnimationListener(CleanupWidgetView view) {
        widget = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        widget.hideFlyIcon();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
