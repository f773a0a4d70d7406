package alpha.td.launchern.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * A row of pages, one screen wide each, turned by a horizontal swipe or fling and snapped to a
 * page. The pages are made by the subclass (syncPages) and filled lazily (syncPageItems) for the
 * current page and its neighbours. Items on the pages get this view as their long-press and touch
 * listener, so a long press starts a drag of the item (onStartDrag).
 */
public abstract class PagedViewWithDraggableItems extends ViewGroup
        implements View.OnLongClickListener, View.OnTouchListener, ViewGroup.OnHierarchyChangeListener {

    private static final int SNAP_DURATION = 300;
    private static final int MIN_FLING_VELOCITY = 500;

    protected int currentPage;
    protected int nextPage = -1;
    /** Whether the page at an index has its items (syncPageItems ran for it). */
    protected ArrayList<Boolean> pageLoadStates = new ArrayList<Boolean>();
    protected boolean longPressEnabled = true;

    private final Scroller scroller;
    private final int touchSlop;
    private final float density;
    private VelocityTracker velocityTracker;
    private ViewGroup pageIndicator;
    private float downX;
    private float lastX;
    private boolean scrolling;
    private boolean initialized;

    public PagedViewWithDraggableItems(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        density = context.getResources().getDisplayMetrics().density;
        setOnHierarchyChangeListener(this);
    }

    /** Makes the (empty) pages. */
    public abstract void syncPages();

    /** Fills the page with its items; immediate when the page is shown at once. */
    public abstract void syncPageItems(int page, boolean immediate);

    /**
     * The pages are made again and the current page with its neighbours filled.
     */
    public void invalidatePageData() {
        removeAllViews();
        pageLoadStates.clear();
        syncPages();
        for (int i = 0; i < getChildCount(); i++) {
            pageLoadStates.add(Boolean.FALSE);
        }
        initialized = true;
        currentPage = Math.max(0, Math.min(currentPage, getChildCount() - 1));
        loadAssociatedPages(currentPage, true);
        updatePageIndicator();
        requestLayout();
    }

    /**
     * Fills the page and the pages next to it; the others stay empty until they come near.
     */
    protected void loadAssociatedPages(int page, boolean immediate) {
        int count = getChildCount();
        for (int i = Math.max(0, page - 1); i <= Math.min(count - 1, page + 1); i++) {
            if (!pageLoadStates.get(i)) {
                pageLoadStates.set(i, Boolean.TRUE);
                syncPageItems(i, immediate && i == page);
            }
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    public int getPageCount() {
        return getChildCount();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int page) {
        if (getChildCount() == 0) {
            return;
        }
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        currentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        scrollTo(currentPage * getWidth(), 0);
        loadAssociatedPages(currentPage, true);
        updatePageIndicator();
    }

    public void snapToCurrentPage() {
        snapToPage(currentPage);
    }

    public void snapToPage(int page) {
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        nextPage = page;
        int delta = page * getWidth() - getScrollX();
        scroller.startScroll(getScrollX(), 0, delta, 0, delta == 0 ? 0 : SNAP_DURATION);
        invalidate();
    }

    public boolean isScrolling() {
        return scrolling || !scroller.isFinished();
    }

    /**
     * The row of dots under the pages, one per page; the current one is fully opaque.
     */
    public ViewGroup getPageIndicator() {
        return pageIndicator;
    }

    public void setPageIndicator(ViewGroup indicator) {
        pageIndicator = indicator;
        updatePageIndicator();
    }

    private void updatePageIndicator() {
        if (pageIndicator == null) {
            return;
        }
        int count = getChildCount();
        while (pageIndicator.getChildCount() < count) {
            ImageView dot = new ImageView(getContext());
            int padding = Math.round(3 * density);
            dot.setPadding(padding, 0, padding, 0);
            dot.setImageResource(R.drawable.indicator_selected_item);
            pageIndicator.addView(dot);
        }
        while (pageIndicator.getChildCount() > count) {
            pageIndicator.removeViewAt(pageIndicator.getChildCount() - 1);
        }
        for (int i = 0; i < count; i++) {
            pageIndicator.getChildAt(i).setAlpha(i == currentPage ? 1.0f : 0.4f);
        }
        pageIndicator.setVisibility(count > 1 ? VISIBLE : INVISIBLE);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (nextPage != -1) {
            currentPage = nextPage;
            nextPage = -1;
            loadAssociatedPages(currentPage, false);
            updatePageIndicator();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            int left = i * width + getPaddingLeft();
            page.layout(left, getPaddingTop(), left + page.getMeasuredWidth(), getPaddingTop() + page.getMeasuredHeight());
        }
        if (scroller.isFinished() && !scrolling) {
            scrollTo(currentPage * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                scrolling = !scroller.isFinished();
                trackVelocity(event);
                break;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(event);
                if (!scrolling && Math.abs(event.getX() - downX) > touchSlop) {
                    scrolling = true;
                    lastX = event.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scrolling = false;
                releaseVelocityTracker();
                break;
            default:
                break;
        }
        return scrolling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        trackVelocity(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                downX = lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling && Math.abs(event.getX() - downX) > touchSlop) {
                    scrolling = true;
                }
                if (scrolling) {
                    int max = Math.max(0, (getChildCount() - 1) * getWidth());
                    int x = (int) Math.max(0, Math.min(max, getScrollX() + lastX - event.getX()));
                    scrollTo(x, 0);
                }
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (scrolling) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    int page = Math.round((float) getScrollX() / Math.max(1, getWidth()));
                    if (Math.abs(velocity) > MIN_FLING_VELOCITY * density) {
                        page = velocity < 0 ? currentPage + 1 : currentPage - 1;
                    }
                    snapToPage(page);
                }
                scrolling = false;
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) {
                    snapToCurrentPage();
                }
                scrolling = false;
                releaseVelocityTracker();
                break;
            default:
                break;
        }
        return true;
    }

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * A long press on an item starts its drag, unless the pages are moving.
     */
    @Override
    public boolean onLongClick(View v) {
        if (!longPressEnabled || isScrolling() || !v.isInTouchMode()) {
            return false;
        }
        return onStartDrag(v);
    }

    /** Starts dragging the item; false when it cannot be dragged. */
    protected boolean onStartDrag(View v) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
