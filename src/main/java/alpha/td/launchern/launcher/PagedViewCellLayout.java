package alpha.td.launchern.launcher;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A grid that is only measured, never shown: it gives the size of the widget pages' cells and
 * where their content starts. It is as wide and as tall as the space it is offered, less its
 * padding.
 */
public class PagedViewCellLayout extends ViewGroup {

    /** The widget pages' grid. */
    private static final int CELL_COUNT_X = 2;
    private static final int CELL_COUNT_Y = 2;

    public PagedViewCellLayout(Context context) {
        super(context);
    }

    public int getCellWidth() {
        return (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / CELL_COUNT_X;
    }

    public int getCellHeight() {
        return (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / CELL_COUNT_Y;
    }

    /**
     * Where the cell (x, y) starts, in pixels from the top left corner of the layout.
     */
    public int[] calculateOffsets(int x, int y) {
        return new int[] { getPaddingLeft() + x * getCellWidth(), getPaddingTop() + y * getCellHeight() };
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
