/*
 * Grid view whose setSelection scrolls only in some cases, but always asks its RecentAppsAdapter
 * to highlight the chosen position.
 */
package alpha.td.launchern.launcher;

import android.widget.GridView;

final class SelectableGridView extends GridView {
    public int columns;

    protected SelectableGridView() {
        super(null);
    }

    public void setSelection(int position) {
        int pos = getFirstVisiblePosition();
        boolean select = false;
        // This scrolls when the position is above the first visible item, or when the first
        // visible item is not the start of the position's row of four and the grid's end is off
        // screen. For example, position 9 with first visible 4 scrolls unless the last item is
        // visible.
        if (position < pos || pos != ((position / 4) * 4) && getLastVisiblePosition() + 1 != getCount()) {
            select = true;
        }

        if (select) {
            super.setSelection(position);
        }

        // The adapter must be a RecentAppsAdapter, or this cast throws.
        RecentAppsAdapter adapter = (RecentAppsAdapter) getAdapter();
        if (adapter != null) {
            adapter.showSectionSelection(position);
        }
    }

    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
    }
}
