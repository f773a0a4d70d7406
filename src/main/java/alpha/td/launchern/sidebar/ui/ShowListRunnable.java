/*
 * Posted half a second after the panel is shown; tells the list view it is visible, if one exists.
 */
package alpha.td.launchern.sidebar.ui;

final class ShowListRunnable implements Runnable {
    final SidebarPanel panel;

    ShowListRunnable(SidebarPanel panel) {
        this.panel = panel;
    }

    public final void run() {
        if (panel.listView != null) {
            panel.listView.onShown();
        }
    }
}
