package alpha.td.launchern.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The grid of an open folder: its item views in rows of COLUMNS cells, as many rows as they need.
 * Being a CellLayout, its items are dragged out with the workspace's own drag code.
 */
public class FolderContent extends CellLayout {
    static final int COLUMNS = 4;

    public FolderContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGridSize(COLUMNS, 1);
    }

    /**
     * Takes out every item view.
     */
    void clearItems() {
        ViewGroup container = getChildContainer();
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            removeView(container.getChildAt(i));
        }
    }

    /**
     * The item views in their order: row by row.
     */
    ArrayList<View> getItemViews() {
        ViewGroup container = getChildContainer();
        ArrayList<View> views = new ArrayList<View>();
        for (int i = 0; i < container.getChildCount(); i++) {
            views.add(container.getChildAt(i));
        }
        Collections.sort(views, new Comparator<View>() {
            @Override
            public int compare(View lhs, View rhs) {
                return rank((LayoutParams) lhs.getLayoutParams()) - rank((LayoutParams) rhs.getLayoutParams());
            }
        });
        return views;
    }

    private static int rank(LayoutParams lp) {
        return lp.cellY * COLUMNS + lp.cellX;
    }

    /**
     * Packs the item views, in their order, into the first cells and gives the grid the rows they
     * need. Each view's item takes its new cell (not saved here).
     */
    void updateLayout() {
        ArrayList<View> views = getItemViews();
        setGridSize(COLUMNS, Math.max(1, (views.size() + COLUMNS - 1) / COLUMNS));
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            lp.cellX = i % COLUMNS;
            lp.cellY = i / COLUMNS;
            lp.tmpCellX = lp.cellX;
            lp.tmpCellY = lp.cellY;
            lp.useTmpCoords = false;
            if (view.getTag() instanceof ItemInfo) {
                ItemInfo item = (ItemInfo) view.getTag();
                item.cellX = lp.cellX;
                item.cellY = lp.cellY;
            }
            markCellsForView(view, true);
        }
        requestLayout();
    }

    /**
     * As wide as COLUMNS home screen cells and as high as its rows, within what the parent allows.
     * A row is at least as high as an item needs for its icon and label.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DeviceProfile profile = AppHolder.getInstance().getDimenUtil().getDeviceProfile();
        int cellHeight = profile.cellHeightPx;
        ViewGroup container = getChildContainer();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(profile.cellWidthPx, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            cellHeight = Math.max(cellHeight, child.getMeasuredHeight());
        }
        int width = getPaddingLeft() + getPaddingRight() + getCountX() * profile.cellWidthPx;
        int height = getPaddingTop() + getPaddingBottom() + getCountY() * cellHeight;
        super.onMeasure(MeasureSpec.makeMeasureSpec(resolveSize(width, widthMeasureSpec), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(resolveSize(height, heightMeasureSpec), MeasureSpec.EXACTLY));
    }
}
