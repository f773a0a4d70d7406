/*
 * Runs two seconds after the swipe demo shows the launcher panel menu, and switches the panel back
 * to its content.
 */
package alpha.td.launchern.blurfilter;

import alpha.td.launchern.launcher.Launcher;

final class DelayedHideRunnable implements Runnable {

    final HideAnimationListener listener;

    DelayedHideRunnable(HideAnimationListener hideAnimationListener) {
        listener = hideAnimationListener;
    }

    public final void run() {
        Launcher launcher = listener.teachingView.launcher;
        launcher.panel.showContent(true);
    }
}
