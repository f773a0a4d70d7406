/*
 * Asks the list view for a new layout pass when run, so the request can be posted.
 */
package alpha.td.launchern.sidebar.ui;

final class LayoutRequestRunnable implements Runnable {
    final HorizontalListView listView;

    LayoutRequestRunnable(HorizontalListView hlv) {
        this.listView = hlv;
    }

    public final void run() {
        listView.requestLayout();
    }
}
