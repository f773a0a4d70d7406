/*
 * Keeps a fast scroller handle in step with a list or grid as it scrolls. On each scroll it
 * estimates the total content height from the first child's height and the item count, works out
 * how far the content has scrolled, and moves the handle to the same fraction of the scroller's
 * track range. A pending fixed offset takes precedence once and is then cleared.
 */
package alpha.td.launchern.launcher;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

final class FastScrollerScrollListener implements AbsListView.OnScrollListener {
    final FastScroller fastScroller;

    private FastScrollerScrollListener(FastScroller fastScroller) {
        this.fastScroller = fastScroller;
    }

    FastScrollerScrollListener(FastScroller fastScroller, byte b) {
        this(fastScroller);
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        float verticalSpacing;
        int range;
        int columns;
        // While the handle is selected, scroll events leave its position alone.
        if (this.fastScroller.handle.isSelected()) {
            return;
        }
        View firstChild = this.fastScroller.listView.getChildAt(0);
        // With no laid-out child there is no item height to measure from, so nothing is updated.
        if (firstChild == null) {
            return;
        }
        int adapterHeight = this.fastScroller.listView.getAdapter().getCount();
        if (this.fastScroller.listView instanceof GridView) {
            // Vertical spacing is read from the grid above API 15; older levels fall back to
            // SelectableGridView.columns, or 0 for other grids.
            verticalSpacing = Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 ? ((GridView) this.fastScroller.listView).getVerticalSpacing() : this.fastScroller.listView instanceof SelectableGridView ? ((SelectableGridView) this.fastScroller.listView).columns : 0.0f;
            // This is the index of the last row: for 10 items in 3 columns, (10 - 1) / 3 = 3, so
            // there are 4 rows.
            int columnWidth = (adapterHeight - 1) / ((GridView) this.fastScroller.listView).getNumColumns();
            // Rows times (item height plus spacing), minus the one spacing that has no row after
            // it; 4 rows of 100 px with 8 px spacing give 4 * 108 - 8 = 424.
            int totalHeight = ((columnWidth + 1) * ((int) verticalSpacing + firstChild.getMeasuredHeight())) - (int) verticalSpacing;
            // The scrollable range is the content height minus the visible height of the list.
            range = totalHeight - this.fastScroller.listView.getMeasuredHeight();
            columns = ((GridView) this.fastScroller.listView).getNumColumns();
        } else {
            int totalHeight2 = firstChild.getMeasuredHeight() * adapterHeight;
            range = totalHeight2 - this.fastScroller.listView.getMeasuredHeight();
            columns = 1;
            verticalSpacing = 0.0f;
        }
        float itemHeight = firstChild.getHeight() + verticalSpacing;
        int childTop;
        float scrollY;
        if (firstVisibleItem == 0) {
            childTop = firstChild.getTop();
            scrollY = 0 + Math.abs(childTop);
        } else {
            // Whole rows above the first visible one, plus the hidden part of that row
            float scrollYFirstVisible = (firstVisibleItem / columns) * itemHeight;
            childTop = (int) (firstChild.getTop() - verticalSpacing);
            scrollY = scrollYFirstVisible + Math.abs(childTop);
        }
        float proportion = scrollY / range;
        // A positive fixed offset is applied once in place of the computed position and then
        // cleared, so later scrolls track normally again.
        if (this.fastScroller.fixedOffset > 0.0f) {
            FastScroller.setHandleOffset(this.fastScroller, this.fastScroller.fixedOffset);
            FastScroller.clearFixedOffset(this.fastScroller);
            return;
        }
        FastScroller.setHandleOffset(this.fastScroller, proportion * this.fastScroller.trackRange);
    }
}
