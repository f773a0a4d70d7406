/*
 * Sizes and places the item views of a CellLayout. CellLayout.onMeasure first passes the cell size
 * and gaps to setCellDimensions, then measures this container. Measuring has each child's
 * LayoutParams.setup turn its cell and span into a pixel size and position, and onLayout places
 * the child there. The cell values must be set before measuring, since setup reads them.
 */
package alpha.td.launchern.launcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The view inside a CellLayout that holds the item views. It sizes and places each child by the
 * cell, span and pixel position of its CellLayout.LayoutParams, using the cell size its
 * CellLayout gives it.
 */
public class CellChildContainer extends ViewGroup {

    /**
     * Cell size and gaps in pixels; they stay zero until setCellDimensions runs, so children
     * measured before then get no size.
     */
    private int cellWidth;
    private int cellHeight;
    private int widthGap;
    private int heightGap;

    public CellChildContainer(Context context) {
        super(context);
    }

    final void setCellDimensions(int cellWidth, int cellHeight, int widthGap, int heightGap) {
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.widthGap = widthGap;
        this.heightGap = heightGap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are taken whatever the mode; CellLayout always passes EXACTLY.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChild(child);
            }
        }
    }

    /**
     * For example, a span of 2 with cells 100 wide, a gap of 10 and no margins gives a width of
     * 2*100+10 = 210. Math.max keeps a size at zero when the margins exceed the span.
     */
    final void measureChild(View child) {
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
        lp.setup(cellWidth, cellHeight, widthGap, heightGap);
        child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, lp.width), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, lp.height), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                // The child is placed by lp.x and lp.y, not by its cell. Those are set by setup,
                // or by an animation while lockedToGrid is false.
                child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
            }
        }
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof CellLayout.LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Other params become a one-cell item at cell (0, 0).
        return new CellLayout.LayoutParams(p);
    }

    @Override
    protected void setChildrenDrawingCacheEnabled(boolean enabled) {
        super.setChildrenDrawingCacheEnabled(enabled);
    }

    @Override
    protected void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }
}
