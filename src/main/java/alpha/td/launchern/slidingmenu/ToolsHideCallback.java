package alpha.td.launchern.slidingmenu;

import alpha.td.launchern.slidingmenu.lib.j;

final class ToolsHideCallback implements j {
    final BaseActivity activity;

    ToolsHideCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        // Removing the pending task first keeps a delayed show from running after the hide.
        this.activity
                .getMainHandler()
                .removeCallbacks(((BaseActivity) this.activity).pendingTask);

        if (this.activity.contentFragment != null && this.activity.contentFragment instanceof SidebarFragment) {
            ((SidebarFragment)
                    this.activity.contentFragment
            ).refreshContainers();
        }
    }
}
