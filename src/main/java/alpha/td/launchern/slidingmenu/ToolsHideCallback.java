/*
 * When the sliding menu closes, removes the pending task if it has not run, so a close within 600
 * ms of opening cancels it, and asks a SidebarFragment content to refresh its containers.
 */
package alpha.td.launchern.slidingmenu;

import alpha.td.launchern.slidingmenu.lib.SlidingMenu;

final class ToolsHideCallback implements SlidingMenu.OnClosedListener {
    final BaseActivity activity;

    ToolsHideCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClosed() {
        this.activity
                .getMainHandler()
                .removeCallbacks(this.activity.pendingTask);

        if (this.activity.contentFragment != null && this.activity.contentFragment instanceof SidebarFragment) {
            ((SidebarFragment)
                    this.activity.contentFragment
            ).refreshContainers();
        }
    }
}
