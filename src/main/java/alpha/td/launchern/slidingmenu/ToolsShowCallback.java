/*
 * When the menu opens onto a SidebarFragment, runs the activity's pending task 600 ms later on the
 * main handler; ToolsHideCallback removes it if the menu closes first.
 */
package alpha.td.launchern.slidingmenu;

import alpha.td.launchern.slidingmenu.lib.SlidingMenu;

final class ToolsShowCallback implements SlidingMenu.OnOpenedListener {
    final BaseActivity activity;

    ToolsShowCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOpened() {
        if (this.activity.contentFragment != null && this.activity.contentFragment instanceof SidebarFragment) {
            this.activity
                    .getMainHandler()
                    .postDelayed(this.activity.pendingTask, 600L);
        }
    }
}
