/*
 * Keeps a HorizontalListView in step with its adapter: on a data change it resets the list's data
 * state, clears any pressed child and asks for a redraw and a new layout.
 */
package alpha.td.launchern.sidebar.ui;

import android.database.DataSetObserver;

final class AdapterDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    AdapterDataObserver(HorizontalListView hlv) {
        listView = hlv;
    }

    public final void onChanged() {
        HorizontalListView.markDataChanged(listView);
        HorizontalListView.resetDataState(listView);
        listView.clearPressedChild();
        listView.invalidate();
        listView.requestLayout();
    }

    /**
     * Unlike onChanged, the data is not marked changed here; the list view's reset() runs instead
     * before the redraw.
     */
    public final void onInvalidated() {
        HorizontalListView.resetDataState(listView);
        listView.clearPressedChild();
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }
}
