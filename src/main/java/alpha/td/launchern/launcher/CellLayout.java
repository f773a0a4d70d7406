package alpha.td.launchern.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A grid of countX by countY cells. Item views live in a CellChildContainer, which places each
 * one by the cell and span of its CellLayout.LayoutParams; a second child above it holds search
 * rings. The layout keeps which cells are occupied, finds free areas and moves items aside for a
 * drop or a resize.
 *
 * Cells fill the space inside the padding: a cell is (width - padding) / countX wide and
 * (height - padding) / countY high. Without a measured size (inside a scroll view) a cell is
 * DEFAULT_CELL_SIZE_DP square.
 */
public class CellLayout extends ViewGroup {

    /** performReorder and createAreaForResize: move the other items only for now. */
    static final int MODE_TEMPORARY = 0;
    /** performReorder and createAreaForResize: make the new positions the items' own. */
    static final int MODE_COMMIT = 1;

    private static final int DEFAULT_COUNT_X = 4;
    private static final int DEFAULT_COUNT_Y = 5;
    private static final int DEFAULT_CELL_SIZE_DP = 80;
    private static final int REORDER_DURATION = 150;
    private static final int OUTLINE_FADE_DURATION = 300;

    private int countX;
    private int countY;
    private int cellWidth;
    private int cellHeight;
    private int widthGap;
    private int heightGap;
    /** Cells covered by the items at their own (not temporary) positions, [x][y]. */
    private boolean[][] occupied;

    private final CellChildContainer childContainer;
    /** Holds SearchRingViews above the items. */
    ViewGroup searchRingContainer;

    /** Running moves of reordered items, by their layout params. */
    final HashMap<LayoutParams, Animator> reorderAnimators = new HashMap<LayoutParams, Animator>();

    /** Drop outlines: two, so one can fade out while the next fades in. */
    final Rect[] outlineRects = new Rect[2];
    final float[] outlineAlphas = new float[2];
    private final TweenAnimator[] outlineAnims = new TweenAnimator[2];
    private int currentOutline;
    private int lastDragX = -1;
    private int lastDragY = -1;

    /** Strength of the drop-target highlight, 0 to 1; FadeOutRunnable lowers it. */
    float fadeAlpha;
    private final FadeOutRunnable fadeOutRunnable;

    private final Paint outlinePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint highlightPaint = new Paint();
    private final int[] tmpPoint = new int[2];
    /** Folder rings shown over cells: a drop there makes or fills a folder. */
    private final ArrayList<FolderRingAnimator> folderRings = new ArrayList<FolderRingAnimator>();

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        countX = DEFAULT_COUNT_X;
        countY = DEFAULT_COUNT_Y;
        occupied = new boolean[countX][countY];

        childContainer = new CellChildContainer(context);
        addView(childContainer);
        searchRingContainer = new FrameLayout(context);
        addView(searchRingContainer);

        for (int i = 0; i < outlineRects.length; i++) {
            outlineRects[i] = new Rect(-1, -1, -1, -1);
            outlineAlphas[i] = 0.0f;
            TweenAnimator anim = new TweenAnimator(OUTLINE_FADE_DURATION, 1.0f);
            anim.getAnimator().addUpdateListener(new CellAlphaListener(this, anim, i));
            anim.getAnimator().addListener(new CellDropEndListener(this, anim));
            outlineAnims[i] = anim;
        }
        fadeOutRunnable = new FadeOutRunnable(this);
        highlightPaint.setColor(0xFFFFFFFF);
    }

    // ---- grid ----

    public void setGridSize(int x, int y) {
        countX = Math.max(1, x);
        countY = Math.max(1, y);
        occupied = new boolean[countX][countY];
        recomputeOccupied();
        requestLayout();
    }

    public int getCountX() {
        return countX;
    }

    public int getCountY() {
        return countY;
    }

    public int getCellWidth() {
        return cellWidth;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    public int getWidthGap() {
        return widthGap;
    }

    public int getHeightGap() {
        return heightGap;
    }

    public CellChildContainer getChildContainer() {
        return childContainer;
    }

    /**
     * Shows the ring over its cell (ring.offsetX, ring.offsetY) until hideFolderRing.
     */
    void setFolderRingAnimator(FolderRingAnimator ring) {
        if (!folderRings.contains(ring)) {
            folderRings.add(ring);
        }
        invalidate();
    }

    void showFolderAccept(FolderRingAnimator ring) {
        setFolderRingAnimator(ring);
    }

    void hideFolderRing(FolderRingAnimator ring) {
        folderRings.remove(ring);
        invalidate();
    }

    public CellChildContainer getContainer() {
        return childContainer;
    }

    /**
     * Spans below one cell (or below the item's minimum) are raised before the item is placed.
     */
    static void prepareItem(ItemInfo info) {
        info.spanX = Math.max(info.spanX, Math.max(1, info.minSpanX));
        info.spanY = Math.max(info.spanY, Math.max(1, info.minSpanY));
    }

    // ---- children ----

    /**
     * Adds an item view at the cell of params. Returns false, and adds nothing, when the cell is
     * outside the grid. A negative span means the whole row or column.
     */
    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params, boolean markCells) {
        if (params.cellX < 0 || params.cellX > countX - 1 || params.cellY < 0 || params.cellY > countY - 1) {
            return false;
        }
        if (params.cellHSpan < 0) {
            params.cellHSpan = countX;
        }
        if (params.cellVSpan < 0) {
            params.cellVSpan = countY;
        }
        child.setId(childId);
        childContainer.addView(child, index, params);
        if (markCells) {
            markCells(params.cellX, params.cellY, params.cellHSpan, params.cellVSpan, true);
        }
        return true;
    }

    /**
     * An item view is taken out of the grid and its cells are freed; other views are removed as
     * usual.
     */
    @Override
    public void removeView(View view) {
        if (view != null && view.getParent() == childContainer) {
            Animator anim = reorderAnimators.remove(view.getLayoutParams());
            if (anim != null) {
                anim.cancel();
            }
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            markCells(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, false);
            childContainer.removeView(view);
        } else {
            super.removeView(view);
        }
    }

    /**
     * The item view covering cell (x, y), or null.
     */
    public View getChildAt(int x, int y) {
        int count = childContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = childContainer.getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (x >= lp.cellX && x < lp.cellX + lp.cellHSpan && y >= lp.cellY && y < lp.cellY + lp.cellVSpan) {
                return child;
            }
        }
        return null;
    }

    public boolean isOccupied(int x, int y) {
        if (x < 0 || x >= countX || y < 0 || y >= countY) {
            return true;
        }
        return occupied[x][y];
    }

    /**
     * Marks the cells of an item view as taken or free (a dragged item frees its cells while it
     * is dragged).
     */
    void markCellsForView(View view, boolean value) {
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        markCells(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, value);
    }

    private void markCells(int cellX, int cellY, int spanX, int spanY, boolean value) {
        for (int x = cellX; x < cellX + spanX && x < countX; x++) {
            for (int y = cellY; y < cellY + spanY && y < countY; y++) {
                if (x >= 0 && y >= 0) {
                    occupied[x][y] = value;
                }
            }
        }
    }

    /**
     * Marks the cells of all items at their own positions, in a new grid.
     */
    private void recomputeOccupied() {
        int count = childContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            LayoutParams lp = (LayoutParams) childContainer.getChildAt(i).getLayoutParams();
            markCells(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, true);
        }
    }

    // ---- free-cell search ----

    /**
     * The first free area of spanX by spanY cells, searching row by row from the top and each row
     * from the left. Its top-left cell goes to outXY.
     */
    public boolean findCellForSpan(int[] outXY, int spanX, int spanY) {
        return findVacantArea(occupied, outXY, spanX, spanY);
    }

    /**
     * Whether a free area of spanX by spanY cells exists; if so and out is given, its top-left
     * cell goes there.
     */
    public boolean isAreaAvailable(int[] out, int spanX, int spanY) {
        return findCellForSpan(out != null ? out : new int[2], spanX, spanY);
    }

    private boolean findVacantArea(boolean[][] grid, int[] outXY, int spanX, int spanY) {
        for (int y = 0; y + spanY <= countY; y++) {
            for (int x = 0; x + spanX <= countX; x++) {
                if (isAreaFree(grid, x, y, spanX, spanY)) {
                    if (outXY != null) {
                        outXY[0] = x;
                        outXY[1] = y;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isAreaFree(boolean[][] grid, int cellX, int cellY, int spanX, int spanY) {
        if (cellX < 0 || cellY < 0 || cellX + spanX > countX || cellY + spanY > countY) {
            return false;
        }
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (grid[x][y]) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The top-left cell of the spanX by spanY area whose centre is nearest to the pixel point
     * (in this view's coordinates), whether or not the area is free.
     */
    int[] findNearestArea(int pixelX, int pixelY, int spanX, int spanY, int[] result) {
        if (result == null) {
            result = new int[2];
        }
        spanX = Math.min(Math.max(1, spanX), countX);
        spanY = Math.min(Math.max(1, spanY), countY);
        double best = Double.MAX_VALUE;
        for (int y = 0; y + spanY <= countY; y++) {
            for (int x = 0; x + spanX <= countX; x++) {
                regionToCenterPoint(x, y, spanX, spanY, tmpPoint);
                double distance = Math.hypot(tmpPoint[0] - pixelX, tmpPoint[1] - pixelY);
                if (distance < best) {
                    best = distance;
                    result[0] = x;
                    result[1] = y;
                }
            }
        }
        return result;
    }

    /**
     * The centre of an area in this view's coordinates.
     */
    void regionToCenterPoint(int cellX, int cellY, int spanX, int spanY, int[] out) {
        out[0] = getPaddingLeft() + cellX * (cellWidth + widthGap)
                + (spanX * cellWidth + (spanX - 1) * widthGap) / 2;
        out[1] = getPaddingTop() + cellY * (cellHeight + heightGap)
                + (spanY * cellHeight + (spanY - 1) * heightGap) / 2;
    }

    /**
     * The area's rectangle in this view's coordinates.
     */
    void regionToRect(int cellX, int cellY, int spanX, int spanY, Rect out) {
        int left = getPaddingLeft() + cellX * (cellWidth + widthGap);
        int top = getPaddingTop() + cellY * (cellHeight + heightGap);
        out.set(left, top, left + spanX * cellWidth + (spanX - 1) * widthGap,
                top + spanY * cellHeight + (spanY - 1) * heightGap);
    }

    /**
     * The cell under a point in this view's coordinates, clamped to the grid.
     */
    void pointToCell(int pixelX, int pixelY, int[] out) {
        int x = (pixelX - getPaddingLeft()) / Math.max(1, cellWidth + widthGap);
        int y = (pixelY - getPaddingTop()) / Math.max(1, cellHeight + heightGap);
        out[0] = Math.max(0, Math.min(x, countX - 1));
        out[1] = Math.max(0, Math.min(y, countY - 1));
    }

    // ---- reorder and resize ----

    /**
     * Finds the area nearest to the pixel point for the item being dragged (spanX by spanY, or
     * at least minSpanX by minSpanY) and moves the items in the way to the nearest free cells.
     * The cell goes to result and the span used to resultSpan; both are -1 when no room could
     * be made. MODE_TEMPORARY only shows the moves (revertTempState undoes them); MODE_COMMIT
     * makes them the items' positions.
     */
    int[] performReorder(int pixelX, int pixelY, int minSpanX, int minSpanY, int spanX, int spanY,
            View dragView, int[] result, int[] resultSpan, int mode) {
        if (result == null) {
            result = new int[2];
        }
        if (resultSpan == null) {
            resultSpan = new int[2];
        }
        int[][] spans = {{spanX, spanY}, {minSpanX, minSpanY}};
        for (int[] span : spans) {
            if (span[0] < 1 || span[1] < 1 || span[0] > countX || span[1] > countY) {
                continue;
            }
            int[] cell = findNearestArea(pixelX, pixelY, span[0], span[1], new int[2]);
            LayoutSnapshot snapshot = solveLayout(cell[0], cell[1], span[0], span[1], dragView, null);
            if (snapshot != null) {
                applySnapshot(snapshot, mode == MODE_COMMIT);
                result[0] = cell[0];
                result[1] = cell[1];
                resultSpan[0] = span[0];
                resultSpan[1] = span[1];
                return result;
            }
        }
        result[0] = -1;
        result[1] = -1;
        resultSpan[0] = -1;
        resultSpan[1] = -1;
        return result;
    }

    /**
     * Makes room for dragView at its new area while it is resized, moving the items in the way,
     * preferably in direction (-1 left/up, 1 right/down, 0 either way per axis). With commit the
     * new positions, including dragView's new cell and span, become the items' own. Returns false
     * when no room could be made.
     */
    boolean createAreaForResize(int cellX, int cellY, int spanX, int spanY, View dragView, int[] direction, boolean commit) {
        LayoutSnapshot snapshot = solveLayout(cellX, cellY, spanX, spanY, dragView, direction);
        if (snapshot == null) {
            return false;
        }
        applySnapshot(snapshot, commit);
        if (commit && dragView != null && dragView.getLayoutParams() instanceof LayoutParams) {
            LayoutParams lp = (LayoutParams) dragView.getLayoutParams();
            markCells(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, false);
            lp.cellX = cellX;
            lp.cellY = cellY;
            lp.tmpCellX = cellX;
            lp.tmpCellY = cellY;
            lp.cellHSpan = spanX;
            lp.cellVSpan = spanY;
            lp.useTmpCoords = false;
            updateItemInfo(dragView, lp);
            markCells(cellX, cellY, spanX, spanY, true);
            dragView.requestLayout();
        }
        return true;
    }

    /**
     * Starts a resize of view: its temporary cell is set to its own, so the resize frame can
     * move it through the temporary coordinates.
     */
    void prepareResize(View view) {
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        lp.tmpCellX = lp.cellX;
        lp.tmpCellY = lp.cellY;
        lp.useTmpCoords = true;
    }

    /**
     * Sends every item moved by a temporary reorder back to its own cell.
     */
    void revertTempState() {
        int count = childContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = childContainer.getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.useTmpCoords && (lp.tmpCellX != lp.cellX || lp.tmpCellY != lp.cellY)) {
                animateChildToPosition(child, lp.cellX, lp.cellY);
            }
            lp.useTmpCoords = false;
        }
    }

    /**
     * Works out new cells for the items (other than dragView) that overlap the area, each at the
     * free cell nearest to where it is. Returns null when one of them finds no room. In the
     * snapshot, the forward state of each item is the new position and the reverse state its
     * own.
     */
    private LayoutSnapshot solveLayout(int cellX, int cellY, int spanX, int spanY, View dragView, int[] direction) {
        if (cellX < 0 || cellY < 0 || cellX + spanX > countX || cellY + spanY > countY) {
            return null;
        }
        LayoutSnapshot snapshot = new LayoutSnapshot(this, (byte) 0);
        snapshot.startX = cellX;
        snapshot.startY = cellY;
        snapshot.countX = spanX;
        snapshot.countY = spanY;
        int count = childContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = childContainer.getChildAt(i);
            if (child == dragView) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            CellState state = new CellState(this);
            state.cellX = lp.cellX;
            state.cellY = lp.cellY;
            state.spanX = lp.cellHSpan;
            state.spanY = lp.cellVSpan;
            snapshot.putState(child, state);
        }
        // The reverse states keep the positions the items have now.
        snapshot.applyForward();

        boolean[][] grid = new boolean[countX][countY];
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                grid[x][y] = true;
            }
        }
        ArrayList<View> displaced = new ArrayList<View>();
        for (Object v : snapshot.views) {
            CellState state = (CellState) snapshot.forward.get(v);
            if (state.intersects(cellX, cellY, spanX, spanY)) {
                displaced.add((View) v);
            } else {
                markGrid(grid, state, true);
            }
        }
        for (View v : displaced) {
            CellState state = (CellState) snapshot.forward.get(v);
            int[] cell = findNearestVacant(grid, state, direction);
            if (cell == null) {
                snapshot.applyReverse();
                return null;
            }
            state.cellX = cell[0];
            state.cellY = cell[1];
            markGrid(grid, state, true);
        }
        return snapshot;
    }

    private void markGrid(boolean[][] grid, CellState state, boolean value) {
        for (int x = state.cellX; x < state.cellX + state.spanX && x < countX; x++) {
            for (int y = state.cellY; y < state.cellY + state.spanY && y < countY; y++) {
                if (x >= 0 && y >= 0) {
                    grid[x][y] = value;
                }
            }
        }
    }

    /**
     * The free area for state's span nearest to its current cell. With a direction, areas that
     * lie that way are tried first.
     */
    private int[] findNearestVacant(boolean[][] grid, CellState state, int[] direction) {
        int[] best = null;
        double bestDistance = Double.MAX_VALUE;
        boolean bestFollows = false;
        for (int y = 0; y + state.spanY <= countY; y++) {
            for (int x = 0; x + state.spanX <= countX; x++) {
                if (!isAreaFree(grid, x, y, state.spanX, state.spanY)) {
                    continue;
                }
                double distance = Math.hypot(x - state.cellX, y - state.cellY);
                boolean follows = direction != null
                        && (direction[0] == 0 || Integer.signum(x - state.cellX) == direction[0])
                        && (direction[1] == 0 || Integer.signum(y - state.cellY) == direction[1]);
                if (best == null || (follows && !bestFollows)
                        || (follows == bestFollows && distance < bestDistance)) {
                    best = new int[] {x, y};
                    bestDistance = distance;
                    bestFollows = follows;
                }
            }
        }
        return best;
    }

    /**
     * Moves the items to their forward states: for now only (temporary coordinates), or for good
     * (own coordinates, occupied cells and the items' ItemInfo).
     */
    private void applySnapshot(LayoutSnapshot snapshot, boolean commit) {
        snapshot.animating = !commit;
        if (commit) {
            for (Object v : snapshot.views) {
                LayoutParams lp = (LayoutParams) ((View) v).getLayoutParams();
                markCells(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, false);
            }
        }
        for (Object v : snapshot.views) {
            View child = (View) v;
            CellState state = (CellState) snapshot.forward.get(child);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            animateChildToPosition(child, state.cellX, state.cellY);
            if (commit) {
                lp.cellX = state.cellX;
                lp.cellY = state.cellY;
                lp.useTmpCoords = false;
                updateItemInfo(child, lp);
                markCells(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan, true);
            } else {
                lp.useTmpCoords = true;
            }
        }
    }

    private static void updateItemInfo(View child, LayoutParams lp) {
        if (child.getTag() instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) child.getTag();
            info.cellX = lp.cellX;
            info.cellY = lp.cellY;
            info.spanX = lp.cellHSpan;
            info.spanY = lp.cellVSpan;
        }
    }

    /**
     * Slides an item from where it is shown to the cell (its temporary cell from now on).
     */
    private void animateChildToPosition(View child, int cellX, int cellY) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        Animator running = reorderAnimators.get(lp);
        if (running != null) {
            running.cancel();
        }
        int fromX = lp.x;
        int fromY = lp.y;
        lp.tmpCellX = cellX;
        lp.tmpCellY = cellY;
        int toX = cellX * (cellWidth + widthGap) + lp.leftMargin;
        int toY = cellY * (cellHeight + heightGap) + lp.topMargin;
        if (fromX == toX && fromY == toY) {
            lp.lockedToGrid = true;
            return;
        }
        lp.lockedToGrid = false;
        ValueAnimator animator = AnimatorFactory.ofFloat(0.0f, 1.0f);
        animator.setDuration(REORDER_DURATION);
        animator.addUpdateListener(new CellMoveListener(this, lp, fromX, toX, fromY, toY, child));
        animator.addListener(new CellAnimationCleanup(this, lp, child));
        reorderAnimators.put(lp, animator);
        animator.start();
    }

    // ---- drop feedback ----

    /**
     * Shows where a dragged item would land: the outline bitmap over the area (stretched to it
     * for a resize, centred in it otherwise, shifted by dragOffset when given) and the page
     * highlight.
     */
    void visualizeDropLocation(View view, Bitmap outline, int cellX, int cellY, int spanX, int spanY,
            boolean resize, Point dragOffset, Rect dragRegion) {
        fadeAlpha = 1.0f;
        removeCallbacks(fadeOutRunnable);
        if (outline == null || (cellX == lastDragX && cellY == lastDragY)) {
            invalidate();
            return;
        }
        lastDragX = cellX;
        lastDragY = cellY;
        Rect area = new Rect();
        regionToRect(cellX, cellY, spanX, spanY, area);
        Rect target = new Rect(area);
        if (!resize) {
            int width = dragRegion != null ? dragRegion.width() : outline.getWidth();
            int height = dragRegion != null ? dragRegion.height() : outline.getHeight();
            int left = area.left + (area.width() - width) / 2;
            int top = area.top + (area.height() - height) / 2;
            if (dragOffset != null) {
                left += dragOffset.x;
                top += dragOffset.y;
            }
            target.set(left, top, left + width, top + height);
        }
        outlineAnims[currentOutline].hideAnimated();
        currentOutline = (currentOutline + 1) % outlineAnims.length;
        outlineRects[currentOutline].set(target);
        outlineAnims[currentOutline].setTag(outline);
        outlineAnims[currentOutline].showAnimated();
        invalidate();
    }

    /**
     * Fades out the drop outline and the page highlight.
     */
    void clearDragOutlines() {
        outlineAnims[currentOutline].hideAnimated();
        lastDragX = -1;
        lastDragY = -1;
        removeCallbacks(fadeOutRunnable);
        post(fadeOutRunnable);
    }

    // ---- search ring ----

    /**
     * Rings the item at (cellX, cellY): the ring grows over the cell, then fades, and is then
     * removed.
     */
    void showSearchRing(int cellX, int cellY) {
        int size = Math.min(cellWidth, cellHeight);
        if (size <= 0) {
            return;
        }
        SearchRingView ring = new SearchRingView(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        lp.leftMargin = cellX * (cellWidth + widthGap) + (cellWidth - size) / 2;
        lp.topMargin = cellY * (cellHeight + heightGap) + (cellHeight - size) / 2;
        searchRingContainer.addView(ring, lp);

        ring.setScaleX(0.0f);
        ring.setScaleY(0.0f);
        ObjectAnimator grow = ObjectAnimator.ofPropertyValuesHolder(ring,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.0f, 1.0f));
        grow.setDuration(300L);
        ObjectAnimator fade = ObjectAnimator.ofPropertyValuesHolder(ring,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 1.3f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 1.3f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 0.0f));
        fade.setDuration(700L);
        fade.setStartDelay(400L);
        AnimatorSet fadeSet = AnimatorFactory.createAnimatorSet();
        fadeSet.play(fade);
        fadeSet.addListener(new SearchRingRemover(this, ring));
        AnimatorSet growSet = AnimatorFactory.createAnimatorSet();
        growSet.play(grow);
        growSet.addListener(new AnimatorChainListener(this, fadeSet));
        growSet.start();
    }

    // ---- layers and refresh ----

    void refreshLayout() {
        int count = childContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            childContainer.getChildAt(i).requestLayout();
        }
        childContainer.requestLayout();
        invalidate();
    }

    void setLayerEnabled(boolean enabled) {
        childContainer.setLayerType(enabled ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE, null);
    }

    @Override
    protected void setChildrenDrawingCacheEnabled(boolean enabled) {
        childContainer.setChildrenDrawingCacheEnabled(enabled);
    }

    @Override
    protected void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        childContainer.setChildrenDrawnWithCacheEnabled(enabled);
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }

    // ---- measure, layout, draw ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int defaultCell = DimenUtil.toPixels(DEFAULT_CELL_SIZE_DP, getResources().getDisplayMetrics());
        int paddingX = getPaddingLeft() + getPaddingRight();
        int paddingY = getPaddingTop() + getPaddingBottom();

        if (widthMode == MeasureSpec.UNSPECIFIED) {
            cellWidth = defaultCell;
            widthSize = paddingX + countX * cellWidth + (countX - 1) * widthGap;
        } else {
            cellWidth = Math.max(0, (widthSize - paddingX - (countX - 1) * widthGap) / countX);
        }
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            cellHeight = defaultCell;
            heightSize = paddingY + countY * cellHeight + (countY - 1) * heightGap;
        } else {
            cellHeight = Math.max(0, (heightSize - paddingY - (countY - 1) * heightGap) / countY);
        }
        setMeasuredDimension(widthSize, heightSize);

        childContainer.setCellDimensions(cellWidth, cellHeight, widthGap, heightGap);
        int innerWidth = MeasureSpec.makeMeasureSpec(Math.max(0, widthSize - paddingX), MeasureSpec.EXACTLY);
        int innerHeight = MeasureSpec.makeMeasureSpec(Math.max(0, heightSize - paddingY), MeasureSpec.EXACTLY);
        childContainer.measure(innerWidth, innerHeight);
        searchRingContainer.measure(innerWidth, innerHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        int bottom = b - t - getPaddingBottom();
        childContainer.layout(left, top, right, bottom);
        searchRingContainer.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (fadeAlpha > 0.0f) {
            highlightPaint.setAlpha((int) (fadeAlpha * 40.0f));
            canvas.drawRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                    getHeight() - getPaddingBottom(), highlightPaint);
        }
        for (int i = 0; i < outlineAnims.length; i++) {
            Object outline = outlineAnims[i].getTag();
            if (outline instanceof Bitmap && outlineAlphas[i] > 0.0f) {
                outlinePaint.setAlpha((int) (outlineAlphas[i] * 255.0f));
                canvas.drawBitmap((Bitmap) outline, null, outlineRects[i], outlinePaint);
            }
        }
        // The ring's scale and scaleY are its width and height in pixels.
        Drawable ring = FolderRingAnimator.ringDrawable;
        if (ring != null) {
            for (FolderRingAnimator folderRing : folderRings) {
                regionToCenterPoint(folderRing.offsetX, folderRing.offsetY, 1, 1, tmpPoint);
                int halfWidth = (int) (folderRing.scale / 2.0f);
                int halfHeight = (int) (folderRing.scaleY / 2.0f);
                ring.setBounds(tmpPoint[0] - halfWidth, tmpPoint[1] - halfHeight, tmpPoint[0] + halfWidth,
                        tmpPoint[1] + halfHeight);
                ring.draw(canvas);
            }
        }
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    /**
     * Where an item sits: its cell and span, a temporary cell used while other items are moved
     * aside, and its pixel position inside the CellChildContainer.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int cellHSpan;
        public int cellVSpan;
        /** Cell shown while useTmpCoords is set (reorder and resize). */
        public int tmpCellX;
        public int tmpCellY;
        public boolean useTmpCoords;
        /** Pixel position in the CellChildContainer. */
        public int x;
        public int y;
        /** False while an animation moves the item: x and y are then not taken from the cell. */
        public boolean lockedToGrid = true;

        public LayoutParams(int cellX, int cellY, int spanX, int spanY) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.tmpCellX = cellX;
            this.tmpCellY = cellY;
            this.cellHSpan = spanX;
            this.cellVSpan = spanY;
        }

        /**
         * Params of another kind become a one-cell item at the top-left cell.
         */
        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            this.cellHSpan = 1;
            this.cellVSpan = 1;
        }

        /**
         * Works out the pixel size and, unless an animation moves the item, its position.
         */
        public void setup(int cellWidth, int cellHeight, int widthGap, int heightGap) {
            int hSpan = cellHSpan;
            int vSpan = cellVSpan;
            int column = useTmpCoords ? tmpCellX : cellX;
            int row = useTmpCoords ? tmpCellY : cellY;
            width = hSpan * cellWidth + (hSpan - 1) * widthGap - leftMargin - rightMargin;
            height = vSpan * cellHeight + (vSpan - 1) * heightGap - topMargin - bottomMargin;
            if (lockedToGrid) {
                x = column * (cellWidth + widthGap) + leftMargin;
                y = row * (cellHeight + heightGap) + topMargin;
            }
        }
    }
}
