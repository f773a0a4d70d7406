/*
 * Requests a fresh layout of the tab widget group and makes the content group fully opaque again.
 */
package alpha.td.launchern.launcher;

final class TabLayoutRunnable implements Runnable {
    final EditModeTabHost tabHost;

    TabLayoutRunnable(EditModeTabHost editModeTabHost) {
        this.tabHost = editModeTabHost;
    }

    @Override
    public final void run() {
        this.tabHost.tabWidgetGroup.requestLayout();
        this.tabHost.contentGroup.setAlpha(1.0f);
    }
}
