/*
 * Chains two animations: when the listened-to animation starts, it starts the stored animation on
 * the tab host's paged view so both run together. Nothing happens when the stored animation or the
 * paged view is null.
 */
package alpha.td.launchern.launcher;

import android.view.animation.Animation;

final class StartAnimationListener implements Animation.AnimationListener {
    private final Animation animation;
    final EditModeTabHost tabHost;

    StartAnimationListener(EditModeTabHost tabHost, Animation animation) {
        this.tabHost = tabHost;
        this.animation = animation;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        if (this.animation != null && this.tabHost.pagedView != null) {
            this.tabHost.pagedView.startAnimation(this.animation);
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
