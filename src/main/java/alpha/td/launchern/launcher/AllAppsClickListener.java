/*
 * Handles a click by asking the hosting Launcher to show its app list, passing the shared
 * AppsCustomizePagedView.apps list.
 */
package alpha.td.launchern.launcher;

import android.view.View;

final class AllAppsClickListener implements View.OnClickListener {
    final AppsCustomizeTabHost tabHost;

    AllAppsClickListener(final AppsCustomizeTabHost tabHost) {
        this.tabHost = tabHost;
    }

    @Override
    public final void onClick(final View view) {
        // When the tab host's context is not a Launcher, the click does nothing.
        if (this.tabHost.context instanceof Launcher) {
            final Launcher launcher = (Launcher)this.tabHost.context;
            launcher.showAppList(AppsCustomizePagedView.apps);
        }
    }
}
