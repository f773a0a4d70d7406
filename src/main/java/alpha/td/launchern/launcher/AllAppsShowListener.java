/*
 * Listener for the animation that shows all apps. At start it clears the tab host's translation,
 * makes the host visible and raises it above its siblings. At end it signals transition end to
 * both views and hides the all-apps indicator.
 */
package alpha.td.launchern.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class AllAppsShowListener extends AnimatorListenerAdapter {
    final Launcher launcher;
    /**
     * Wall-clock start time, set in onAnimationStart and subtracted in onAnimationEnd to get the
     * animation's duration in milliseconds.
     */
    long startTime;
    private final AppsCustomizeTabHost host;
    private final View view;
    private final boolean show;

    AllAppsShowListener(Launcher launcher, AppsCustomizeTabHost host, View view, boolean show) {
        this.launcher = launcher;
        this.host = host;
        this.view = view;
        this.show = show;
    }

    public final void onAnimationStart(Animator animator) {
        startTime = System.currentTimeMillis();
        host.setTranslationX(0.0F);
        host.setTranslationY(0.0F);
        host.setVisibility(View.VISIBLE);
        // bringToFront keeps the host drawn over its siblings for the whole animation.
        host.bringToFront();
    }

    public final void onAnimationEnd(Animator animator) {
        Launcher.dispatchTransitionEnd(launcher, view, show, false);
        Launcher.dispatchTransitionEnd(launcher, host, show, false);
        // The indicator may be absent, so it is null-checked before being hidden.
        if(launcher.allAppsIndicator != null) {
            launcher.allAppsIndicator.setIndicatorShown(false);
        }

        String msg = "show allapps anim cost " + (System.currentTimeMillis() - startTime);
    }
}
