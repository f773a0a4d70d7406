/*
 * Shows the sidebar containers; requires contentFragment to be a SidebarFragment when it runs, as
 * the cast is unchecked.
 */
package alpha.td.launchern.slidingmenu;

final class ToolsShowRunnable implements Runnable {
    final BaseActivity activity;

    ToolsShowRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ((SidebarFragment) activity.contentFragment).showContainers();
    }
}
