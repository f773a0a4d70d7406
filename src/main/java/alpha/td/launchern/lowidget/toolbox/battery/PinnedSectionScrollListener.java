/*
 * Scroll listener for PinnedSectionListView that forwards both callbacks to listView.a when it is
 * set, then, on each scroll, picks a section position to pass to listView.a or calls listView.b.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

final class PinnedSectionScrollListener implements AbsListView.OnScrollListener{
	final PinnedSectionListView listView;

	PinnedSectionScrollListener(PinnedSectionListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		if (listView.a != null) {
			listView.a.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		if (listView.a != null) {
			listView.a.onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}

		ListAdapter adapter = listView.getAdapter();

		// Without an adapter or visible rows there is no first row to inspect.
		if (adapter == null || visibleItemCount == 0)
			return; // nothing to do

		final boolean isFirstVisibleItemSection = PinnedSectionListView.a(adapter,
				adapter.getItemViewType(firstVisibleItem));

		if (isFirstVisibleItemSection) {
			View sectionView = listView.getChildAt(0);
			// A section row whose top sits exactly at the top padding goes to listView.b instead.
			if (sectionView.getTop() == listView.getPaddingTop()) {
				listView.b();
			} else {
				listView.a(firstVisibleItem, firstVisibleItem, visibleItemCount);
			}
		} else {
			int sectionPosition = listView.a(firstVisibleItem);
			// A result of -1 means no section position was found.
			if (sectionPosition > -1) {
				listView.a(sectionPosition, firstVisibleItem, visibleItemCount);
			} else {
				listView.b();
			}
		}
	}
}
