/*
 * Closes the all-apps view one of two ways, chosen at construction. When showing is true, it hides
 * the tab host at once and shows the workspace animated; otherwise it calls closeAllApps.
 */
package alpha.td.launchern.launcher;

import android.view.View;

final class ConditionalHideRunnable implements Runnable {
    private final Runnable endAction;
    private final boolean showing;
    final Launcher launcher;

    ConditionalHideRunnable(Launcher launcher, boolean showing) {
        this.launcher = launcher;
        this.showing = showing;
        // The only constructor sets this to null, so showWorkspace always receives a null end
        // action.
        endAction = null;
    }

    public final void run() {
        if(showing) {
            launcher.appsCustomizeTabHost.setVisibility(View.GONE);
            launcher.showWorkspace(true, endAction);
        } else {
            launcher.closeAllApps();
        }
    }
}
