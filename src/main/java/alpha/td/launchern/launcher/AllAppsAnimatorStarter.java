/*
 * Deferred starter for the all-apps state animation. It acts only if the launcher's current state
 * animation is still the set it was built with. It then centers the host's pivot, signals
 * transition start to both views, and starts the animation on the host.
 */
package alpha.td.launchern.launcher;

import android.animation.AnimatorSet;
import android.view.View;

final class AllAppsAnimatorStarter implements Runnable {
    private final AnimatorSet animatorSet;
    private final AppsCustomizeTabHost host;
    private final float alpha;
    private final View view;
    private final boolean flag;
    final Launcher launcher;

    AllAppsAnimatorStarter(Launcher launcher, AnimatorSet animatorSet, AppsCustomizeTabHost host, float alpha, View view, boolean flag) {
        this.launcher = launcher;
        this.animatorSet = animatorSet;
        this.host = host;
        this.alpha = alpha;
        this.view = view;
        this.flag = flag;
    }

    public final void run() {
        // If a newer state animation has replaced this one, the check fails and a stale posted
        // runnable does nothing.
        if(launcher.stateAnimation == animatorSet) {
            Launcher.centerPivot(host);
            Launcher.dispatchTransitionStart(launcher, view, this.flag);
            Launcher.dispatchTransitionStart(launcher, host, this.flag);
            AnimatorFactory.startAnimation(launcher.stateAnimation, host);
        }
    }
}
