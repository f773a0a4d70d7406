/*
 * When run, asks the tab widget to lay out again and makes the tab group fully opaque.
 */
package alpha.td.launchern.launcher;

final class TabContentRefresher implements Runnable {
    final AppsCustomizeTabHost tabHost;

    TabContentRefresher(final AppsCustomizeTabHost tabHost) {
        this.tabHost = tabHost;
    }

    @Override
    public final void run() {
        this.tabHost.tabWidget.requestLayout();
        this.tabHost.tabGroup.setAlpha(1.0f);
    }
}
