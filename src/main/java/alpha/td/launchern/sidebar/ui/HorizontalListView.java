package alpha.td.launchern.sidebar.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EdgeEffect;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A list that lays its items out side by side and scrolls them sideways by drag and fling. Only
 * the items on screen are views; the ones scrolled off are handed back to the adapter as convert
 * views. When the adapter is Swipeable, a row can also be swiped up or down to dismiss it
 * (SwipeDismissTouchListener); HorizontalGestureListener tells the two gestures apart.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    GestureDetector gestureDetector;
    /** Raw x of the last touch down. */
    float downRawX;
    /** Null unless the adapter is Swipeable. */
    SwipeDismissTouchListener swipeListener;
    /** Adapter position of child 0. */
    int firstPosition;
    /** Sideways travel after which a row swipe can no longer start: the list scrolls instead. */
    float swipeStartDistance;
    /** Sideways travel that cancels a running row swipe. */
    float swipeCancelDistance;
    /** Scroll position the next layout moves to. */
    int nextX;
    /** Set when a touch stopped a fling: that touch neither clicks nor presses. */
    boolean touchBlocked;
    ListAdapter adapter;
    View.OnClickListener clickListener;

    private final Scroller scroller;
    private final EdgeEffect leftEdge;
    private final EdgeEffect rightEdge;
    private final DataSetObserver dataObserver = new AdapterDataObserver(this);
    private final List<LinkedList<View>> recycledViews = new ArrayList<LinkedList<View>>();
    /** Scroll position of the current layout. */
    private int currentX;
    /** The largest scroll position; unknown (MAX_VALUE) until the last item has been laid out. */
    private int maxX = Integer.MAX_VALUE;
    /** Left edge of child 0, at or left of the list's left padding. */
    private int firstLeft;
    private boolean dataChanged;
    private View pressedChild;
    private ScrollState scrollState = ScrollState.SCROLL_STATE_IDLE;
    private int heightMeasureSpec;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        leftEdge = new EdgeEffect(context);
        rightEdge = new EdgeEffect(context);
        gestureDetector = new GestureDetector(context, new HorizontalGestureListener(this, (byte) 0));
        int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        swipeStartDistance = touchSlop;
        swipeCancelDistance = touchSlop * 4;
        setOnTouchListener(new GestureTouchListener(this));
        setWillNotDraw(false);
    }

    static void markDataChanged(HorizontalListView listView) {
        listView.dataChanged = true;
    }

    /** The data changed, so where the list ends is known again only once its last item is laid out. */
    static void resetDataState(HorizontalListView listView) {
        listView.maxX = Integer.MAX_VALUE;
    }

    /** Index of the child under (x, y) in this view's coordinates, or -1. */
    static int getChildIndex(HorizontalListView listView, int x, int y) {
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    /** While the list scrolls under the finger, the parents must not take the gesture. */
    static void setTouchScrolling(HorizontalListView listView, boolean scrolling) {
        ViewParent parent = listView.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(scrolling);
        }
    }

    static void setCurrentScrollState(HorizontalListView listView, ScrollState state) {
        listView.scrollState = state;
    }

    /** A drag of delta pixels past either end pulls that end's edge glow. */
    static void applyScrollDelta(HorizontalListView listView, int delta) {
        int width = listView.getContentWidth();
        if (width <= 0) {
            return;
        }
        int target = listView.currentX + delta;
        if (target < 0) {
            listView.leftEdge.onPull((float) Math.abs(delta) / width);
            listView.rightEdge.onRelease();
        } else if (listView.maxX != Integer.MAX_VALUE && target > listView.maxX) {
            listView.rightEdge.onPull((float) Math.abs(delta) / width);
            listView.leftEdge.onRelease();
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = newAdapter;
        swipeListener = null;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
            if (adapter instanceof Swipeable) {
                swipeListener = new SwipeDismissTouchListener(this, (Swipeable) adapter);
            }
        }
        recycledViews.clear();
        if (adapter != null) {
            for (int i = 0; i < adapter.getViewTypeCount(); i++) {
                recycledViews.add(new LinkedList<View>());
            }
        }
        reset();
    }

    /** This list has no selection. */
    @Override
    public View getSelectedView() {
        return null;
    }

    /** This list has no selection. */
    @Override
    public void setSelection(int position) {
    }

    /** Back to the first item, with no views. */
    void reset() {
        scroller.forceFinished(true);
        currentX = 0;
        nextX = 0;
        maxX = Integer.MAX_VALUE;
        firstPosition = 0;
        firstLeft = 0;
        dataChanged = false;
        pressedChild = null;
        scrollState = ScrollState.SCROLL_STATE_IDLE;
        removeAllViewsInLayout();
        requestLayout();
    }

    void clearPressedChild() {
        if (pressedChild != null) {
            pressedChild.setPressed(false);
            pressedChild = null;
        }
        refreshDrawableState();
    }

    /**
     * A touch down stops a running fling; that touch is then blocked. Otherwise the item under
     * the finger shows as pressed.
     */
    boolean handleDown(MotionEvent event) {
        touchBlocked = !scroller.isFinished();
        scroller.forceFinished(true);
        setCurrentScrollState(this, ScrollState.SCROLL_STATE_IDLE);
        clearPressedChild();
        if (!touchBlocked) {
            int index = getChildIndex(this, (int) event.getX(), (int) event.getY());
            if (index >= 0) {
                pressedChild = getChildAt(index);
                pressedChild.setPressed(true);
                refreshDrawableState();
            }
        }
        return true;
    }

    boolean fling(float velocityX) {
        scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        setCurrentScrollState(this, ScrollState.SCROLL_STATE_FLING);
        requestLayout();
        return true;
    }

    /**
     * The end of a gesture: the swipe listener decides about a row being dragged, and the list
     * comes to rest unless it flings.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = super.dispatchTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (swipeListener != null) {
                swipeListener.onTouch(this, event);
            }
            if (scroller.isFinished()) {
                setCurrentScrollState(this, ScrollState.SCROLL_STATE_IDLE);
            }
            clearPressedChild();
            setTouchScrolling(this, false);
            leftEdge.onRelease();
            rightEdge.onRelease();
            invalidate();
        }
        return handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.heightMeasureSpec = heightMeasureSpec;
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Without a fixed height the list is as tall as its first item, and takes no room empty.
            int height = getPaddingTop() + getPaddingBottom();
            if (adapter != null && adapter.getCount() > 0) {
                View first = obtainView(0);
                height += first.getMeasuredHeight();
                recycle(0, first);
            }
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        invalidate();
        if (dataChanged) {
            // The old views may no longer fit their positions: all are taken again from the adapter.
            dataChanged = false;
            removeAllViewsInLayout();
            for (LinkedList<View> views : recycledViews) {
                views.clear();
            }
            if (firstPosition >= adapter.getCount()) {
                firstPosition = Math.max(0, adapter.getCount() - 1);
                firstLeft = 0;
            }
        }
        if (scroller.computeScrollOffset()) {
            nextX = scroller.getCurrX();
        }
        if (nextX < 0) {
            nextX = 0;
            if (!scroller.isFinished()) {
                leftEdge.onAbsorb((int) scroller.getCurrVelocity());
            }
            scroller.forceFinished(true);
        } else if (nextX > maxX) {
            nextX = maxX;
            if (!scroller.isFinished()) {
                rightEdge.onAbsorb((int) scroller.getCurrVelocity());
            }
            scroller.forceFinished(true);
        }
        layoutItems(nextX - currentX);
        if (!scroller.isFinished()) {
            post(new LayoutRequestRunnable(this));
        } else if (scrollState == ScrollState.SCROLL_STATE_FLING) {
            setCurrentScrollState(this, ScrollState.SCROLL_STATE_IDLE);
        }
    }

    /**
     * Moves the items dx pixels to the left, then fills the width with views from the adapter
     * and lets go of the views that left it.
     */
    private void layoutItems(int dx) {
        int count = adapter.getCount();
        int start = getPaddingLeft();
        int end = start + getContentWidth();
        ArrayList<View> views = new ArrayList<View>();
        for (int i = 0; i < getChildCount(); i++) {
            views.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        int position = firstPosition;
        int left = firstLeft - dx;
        // Items coming in at the left edge.
        while (left > start && position > 0) {
            position--;
            View view = obtainView(position);
            left -= view.getMeasuredWidth();
            views.add(0, view);
        }
        if (left > start) {
            // The first item is reached: the list starts at its left edge.
            dx -= left - start;
            left = start;
        }
        // Items coming in at the right edge.
        int right = left;
        for (View view : views) {
            right += view.getMeasuredWidth();
        }
        int last = position + views.size();
        while (right < end && last < count) {
            View view = obtainView(last);
            right += view.getMeasuredWidth();
            views.add(view);
            last++;
        }
        if (last >= count) {
            // The last item is laid out: the end of the list is known.
            maxX = Math.max(0, currentX + dx + right - end);
            if (right < end && currentX + dx > maxX) {
                int back = Math.min(currentX + dx - maxX, end - right);
                dx -= back;
                left += back;
                right += back;
            }
        }
        // Items wholly past either edge are handed back.
        while (views.size() > 1 && left + views.get(0).getMeasuredWidth() <= start) {
            View view = views.remove(0);
            left += view.getMeasuredWidth();
            recycle(position, view);
            position++;
        }
        while (views.size() > 1 && right - views.get(views.size() - 1).getMeasuredWidth() >= end) {
            View view = views.remove(views.size() - 1);
            right -= view.getMeasuredWidth();
            recycle(position + views.size(), view);
        }
        firstPosition = position;
        firstLeft = left;
        currentX += dx;
        nextX = currentX;
        int top = getPaddingTop();
        int x = left;
        for (View view : views) {
            addViewInLayout(view, -1, view.getLayoutParams(), true);
            view.layout(x, top, x + view.getMeasuredWidth(), top + view.getMeasuredHeight());
            x += view.getMeasuredWidth();
        }
    }

    /** The adapter's view of the position, measured: items keep their own width, the list's height. */
    private View obtainView(int position) {
        int type = adapter.getItemViewType(position);
        View convertView = null;
        if (type >= 0 && type < recycledViews.size()) {
            convertView = recycledViews.get(type).poll();
        }
        View view = adapter.getView(position, convertView, this);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);
        }
        int widthSpec = params.width > 0
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY && params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        } else {
            heightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), params.height);
        }
        view.measure(widthSpec, heightSpec);
        return view;
    }

    private void recycle(int position, View view) {
        int type = position < adapter.getCount() ? adapter.getItemViewType(position) : -1;
        if (type >= 0 && type < recycledViews.size()) {
            recycledViews.get(type).offer(view);
        }
    }

    private int getContentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        boolean more = false;
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (!leftEdge.isFinished()) {
            int restore = canvas.save();
            canvas.rotate(270);
            canvas.translate(-height - getPaddingTop(), getPaddingLeft());
            leftEdge.setSize(height, getContentWidth());
            more |= leftEdge.draw(canvas);
            canvas.restoreToCount(restore);
        }
        if (!rightEdge.isFinished()) {
            int restore = canvas.save();
            canvas.rotate(90);
            canvas.translate(getPaddingTop(), -getWidth() + getPaddingRight());
            rightEdge.setSize(height, getContentWidth());
            more |= rightEdge.draw(canvas);
            canvas.restoreToCount(restore);
        }
        if (more) {
            postInvalidateOnAnimation();
        }
    }
}
