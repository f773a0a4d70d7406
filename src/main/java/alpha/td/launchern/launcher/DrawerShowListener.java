package alpha.td.launchern.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Finishes the drawer switch through finishContentSwitch once the paged view has faded in.
 */
final class DrawerShowListener extends AnimatorListenerAdapter {
    final DrawerTransitionRunnable runner;

    DrawerShowListener(final DrawerTransitionRunnable runner) {
        this.runner = runner;
    }

    /**
     * Android also calls this after a cancel, so it runs in both cases.
     */
    public final void onAnimationEnd(final Animator animator) {
        AppsCustomizeTabHost.finishContentSwitch(this.runner.tabHost);
    }
}
