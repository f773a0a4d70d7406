package alpha.td.launchern.slidingmenu;

import alpha.td.launchern.slidingmenu.lib.k;

final class ToolsShowCallback implements k {
    final BaseActivity activity;

    ToolsShowCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        if (this.activity.contentFragment != null && this.activity.contentFragment instanceof SidebarFragment) {
            // Posts the pending task after 600 ms, only when the content fragment is a
            // SidebarFragment. ToolsHideCallback removes it.
            this.activity
                    .getMainHandler()
                    .postDelayed(((BaseActivity) this.activity).pendingTask, 600L);
        }
    }
}
