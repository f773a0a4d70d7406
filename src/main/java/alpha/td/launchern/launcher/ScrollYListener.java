/*
 * Records the latest vertical scroll delta from RecyclerView into the owning view's dy field.
 * Horizontal deltas are ignored.
 */
package alpha.td.launchern.launcher;

import android.support.v7.widget.RecyclerView;

final class ScrollYListener extends RecyclerView.OnScrollListener {
    final BaseRecyclerView recyclerView;

    public ScrollYListener(BaseRecyclerView baseRecyclerView) {
        recyclerView = baseRecyclerView;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerview, int x, int y) {
        recyclerView.dy = y;
    }
}
