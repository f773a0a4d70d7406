/*
 * Dismisses the sidebar, then opens the launcher with the sidebar's context; the dismiss only
 * posts a handler message, so both steps run on every tap.
 */
package alpha.td.launchern.slidingmenu;

import alpha.td.launchern.launcher.Launcher;

import android.view.View;

final class LauncherClickListener implements View.OnClickListener {
    final SidebarSettingsContainerView sidebar;

    LauncherClickListener(SidebarSettingsContainerView sidebar) {
        this.sidebar = sidebar;
    }

    @Override
    public final void onClick(View v) {
        SidebarSettingsContainerView.dismissSidebar(this.sidebar);

        Launcher.openLauncher(
                this.sidebar.context
        );
    }
}
