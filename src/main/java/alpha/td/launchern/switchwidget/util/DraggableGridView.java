package alpha.td.launchern.switchwidget.util;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;

/**
 * Grid of tiles from a GridAdapter, four to a row. In edit mode a tile that is held down is picked
 * up and follows the finger; passing over another tile swaps the two, in the adapter too. While a
 * finger is down a timer ticks: the ticks measure the hold, and after each tick the positions,
 * the layout and the scroll of an enclosing ScrollView are brought up to date on the UI thread.
 */
public class DraggableGridView extends ViewGroup {
    private static final int COLUMNS = 4;
    private static final long TICK_MS = 50L;
    /** 8 ticks of 50 ms: a hold of 400 ms picks the tile up. */
    private static final int HOLD_TICKS = 8;

    /** Read on the timer thread; cleared when the finger lifts or moves away before the hold. */
    volatile boolean timerEnabled;
    Handler handler = new Handler();
    private GridAdapter adapter;
    /** The tiles in adapter order. */
    private final ArrayList<View> cells = new ArrayList<View>();
    private boolean editMode;
    private Timer timer;
    private volatile int holdTicks;
    private volatile int pressedIndex = -1;
    private volatile int dragIndex = -1;
    private float downX;
    private float downY;
    private float touchX;
    private float touchY;
    private int cellWidth;
    private int cellHeight;
    private final int touchSlop;

    public DraggableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(GridAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        cells.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View cell = adapter.getView(i);
            cells.add(cell);
            addView(cell);
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            endDrag();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return editMode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editMode) {
            return super.onTouchEvent(event);
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = touchX;
                downY = touchY;
                pressedIndex = indexAt(touchX, touchY);
                if (pressedIndex >= 0) {
                    startTimer();
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragIndex < 0 && (Math.abs(touchX - downX) > touchSlop || Math.abs(touchY - downY) > touchSlop)) {
                    endDrag();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
        }
        return true;
    }

    /** Timer thread: counts the hold and picks the pressed tile up once it is long enough. */
    void onTimerTick() {
        synchronized (this) {
            holdTicks++;
            if (timerEnabled && dragIndex < 0 && holdTicks >= HOLD_TICKS) {
                dragIndex = pressedIndex;
            }
        }
    }

    /** Swaps the picked tile with the one under the finger. */
    void updatePositions() {
        if (dragIndex < 0) {
            return;
        }
        int target = indexAt(touchX, touchY);
        if (target >= 0 && target != dragIndex) {
            adapter.swapItems(dragIndex, target);
            Collections.swap(cells, dragIndex, target);
            dragIndex = target;
        }
    }

    /** Lays the tiles out again; the picked tile sits under the finger, slightly enlarged. */
    void updateLayout() {
        requestLayout();
        for (int i = 0; i < cells.size(); i++) {
            View cell = cells.get(i);
            if (i == dragIndex) {
                cell.setTranslationX(touchX - (i % COLUMNS) * cellWidth - cellWidth / 2f);
                cell.setTranslationY(touchY - (i / COLUMNS) * cellHeight - cellHeight / 2f);
                cell.setScaleX(1.15f);
                cell.setScaleY(1.15f);
            } else {
                resetCell(cell);
            }
        }
    }

    /** Scrolls an enclosing ScrollView while a picked tile is held near its top or bottom. */
    void updateScroll() {
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof ScrollView)) {
            parent = parent.getParent();
        }
        if (dragIndex < 0 || parent == null) {
            return;
        }
        ScrollView scrollView = (ScrollView) parent;
        int[] grid = new int[2];
        int[] scroll = new int[2];
        getLocationOnScreen(grid);
        scrollView.getLocationOnScreen(scroll);
        float y = grid[1] + touchY - scroll[1];
        int step = cellHeight / 4;
        if (y < cellHeight / 2f) {
            scrollView.scrollBy(0, -step);
        } else if (y > scrollView.getHeight() - cellHeight / 2f) {
            scrollView.scrollBy(0, step);
        }
    }

    private void startTimer() {
        stopTimer();
        holdTicks = 0;
        dragIndex = -1;
        timerEnabled = true;
        timer = new Timer();
        timer.schedule(new LongPressTask(this), TICK_MS, TICK_MS);
    }

    private void stopTimer() {
        timerEnabled = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void endDrag() {
        synchronized (this) {
            stopTimer();
            dragIndex = -1;
            pressedIndex = -1;
        }
        for (int i = 0; i < cells.size(); i++) {
            resetCell(cells.get(i));
        }
        requestLayout();
    }

    private static void resetCell(View cell) {
        cell.setTranslationX(0f);
        cell.setTranslationY(0f);
        cell.setScaleX(1f);
        cell.setScaleY(1f);
    }

    private int indexAt(float x, float y) {
        if (x < 0 || y < 0 || cellWidth <= 0 || cellHeight <= 0) {
            return -1;
        }
        int column = (int) (x / cellWidth);
        int row = (int) (y / cellHeight);
        if (column >= COLUMNS) {
            return -1;
        }
        int index = row * COLUMNS + column;
        return index < cells.size() ? index : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        cellWidth = width / COLUMNS;
        int childWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        cellHeight = 0;
        for (int i = 0; i < cells.size(); i++) {
            View cell = cells.get(i);
            cell.measure(childWidthSpec, childHeightSpec);
            cellHeight = Math.max(cellHeight, cell.getMeasuredHeight());
        }
        int rows = (cells.size() + COLUMNS - 1) / COLUMNS;
        setMeasuredDimension(width, resolveSize(rows * cellHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < cells.size(); i++) {
            int left = (i % COLUMNS) * cellWidth;
            int top = (i / COLUMNS) * cellHeight;
            cells.get(i).layout(left, top, left + cellWidth, top + cellHeight);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        super.onDetachedFromWindow();
    }
}
