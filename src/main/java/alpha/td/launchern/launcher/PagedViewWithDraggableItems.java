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
    /** The grid of the app pages (cells across and down one page). */
    protected int columnsPerPage;
    protected int rowsPerPage;
    /** The padding kept inside a page around its cells. */
    protected int padLeft;
    protected int padTop;
    protected int padRight;
    protected int padBottom;
    /** All items on one long page that scrolls down, instead of pages side by side. */
    protected boolean infiniteScroll;
    /** The pages are to be laid out again. */
    protected boolean layoutDirty;
    /** The pages are to be made again at the next measure. */
    protected boolean pendingSync;
    /** The first and last page join up, so the edge pages do not tilt on overscroll. */
    protected boolean cylinderEnabled;
    /** The pages keep the first row free for the search row. */
    protected boolean showSearchBar;
    /** The screen density; page transforms scale their camera distance with it. */
    protected float scaleFactor;
    /** The first and last page seen, filled by getVisiblePageRange. */
    protected int[] visiblePageRange = new int[2];

    Launcher launcher;
    /** The widget id bound for the widget being added, -1 for none (WidgetBindRunnable). */
    int appWidgetId = -1;
    /** 0 nothing, 1 appWidgetId is bound, 2 its view is made as well (WidgetViewCreateRunnable). */
    int widgetLoadState = -1;
    private int snapDuration = SNAP_DURATION;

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
        scaleFactor = density;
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
        for (int i = Math.max(0, getAssociatedLowerPageBound(page));
                i <= Math.min(count - 1, getAssociatedUpperPageBound(page)); i++) {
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
        return getChildAt(getChildIndexForPage(index));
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
        updateLoadPriorities(page, page - currentPage, 0);
        nextPage = page;
        int delta = page * getWidth() - getScrollX();
        scroller.startScroll(getScrollX(), 0, delta, 0, delta == 0 ? 0 : snapDuration);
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
            onScrollEnded();
            updateRulerLabels(currentPage);
            setContentDescription(getPageDescription());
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
            View page = getPageAt(i);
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
                    onScrollStarted();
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
        handleMotionEvent(event);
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
                    onScrollStarted();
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

    /**
     * Starts dragging the item; false when it cannot be dragged. Here any item may be dragged; a
     * subclass asks this first and then starts the drag.
     */
    protected boolean onStartDrag(View v) {
        return true;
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

    // ---- for the subclasses: pages by index, loading, scroll hooks ----

    /**
     * The child holding a page; pages and children are in the same order unless a subclass
     * numbers its pages differently.
     */
    protected int getChildIndexForPage(int page) {
        return page;
    }

    /** The first page filled along with the page (syncPageItems). */
    protected int getAssociatedLowerPageBound(int page) {
        return Math.max(0, page - 1);
    }

    /** The last page filled along with the page. */
    protected int getAssociatedUpperPageBound(int page) {
        return Math.min(getChildCount() - 1, page + 1);
    }

    public int getCurrentPageIndex() {
        return currentPage;
    }

    public void setCurrentPageIndex(int page) {
        setCurrentPage(page);
    }

    /**
     * The pages are made again with the page current (filled at once with its neighbours).
     */
    public void invalidatePageDataAt(int page, boolean immediate) {
        currentPage = Math.max(0, page);
        invalidatePageData();
    }

    /**
     * Fills the page with its items again.
     */
    public void refreshPage(int page, boolean immediate) {
        if (page < 0 || page >= getChildCount() || page >= pageLoadStates.size()) {
            return;
        }
        pageLoadStates.set(page, Boolean.TRUE);
        syncPageItems(page, immediate);
    }

    /** No page has its items any more. */
    protected void resetPageStates() {
        pageLoadStates.clear();
    }

    /** The pages are made in the coming measure pass: none is filled before it. */
    protected void prepareMeasure() {
        resetPageStates();
    }

    /** The pages have been made again: laid out anew, with one indicator dot each. */
    protected void updateBaseLayout() {
        layoutDirty = true;
        updatePageIndicator();
        requestLayout();
    }

    /** A page was added: the pages are laid out again. */
    protected void onViewAddedToPage(View page) {
        layoutDirty = true;
        requestLayout();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
    }

    /** Settings were read again (at inflation): the subclass takes its scroll speed and effects. */
    protected void resetPages() {
        layoutDirty = true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        resetPages();
    }

    /** A snap takes SNAP_DURATION divided by the speed (1 is the normal speed). */
    protected void setScrollSpeed(float speed) {
        if (speed > 0) {
            snapDuration = Math.round(SNAP_DURATION / speed);
        }
    }

    /** Moves the pages by delta pixels, within the first and the last page. */
    protected void applyScroll(float delta) {
        int max = Math.max(0, (getChildCount() - 1) * getWidth());
        scrollTo((int) Math.max(0, Math.min(max, getScrollX() + delta)), 0);
    }

    /** A scroll step of delta pixels asked from outside the touch handling. */
    protected void scrollDelta(float delta) {
        applyScroll(delta);
    }

    /**
     * How far the page is from the middle of the screen, in page widths from -1 (a page right of
     * it) through 0 (centred) to 1 (left of it).
     */
    protected float getScrollOffset(int screenCenter, View v, int page) {
        int width = getWidth();
        if (width <= 0) {
            return 0f;
        }
        float offset = (screenCenter - (page * width + width / 2f)) / width;
        return Math.max(-1f, Math.min(1f, offset));
    }

    /** The first and last page that show at the present scroll. */
    protected void getVisiblePageRange(int[] range) {
        int count = getChildCount();
        int width = getWidth();
        if (count == 0 || width <= 0) {
            range[0] = 0;
            range[1] = Math.max(0, count - 1);
            return;
        }
        int first = Math.max(0, getScrollX() / width);
        int last = (getScrollX() + width - 1) / width;
        range[0] = Math.min(first, count - 1);
        range[1] = Math.max(range[0], Math.min(last, count - 1));
    }

    /** Whether the page keeps a hardware layer: while the pages move. */
    protected boolean needsHardwareLayer(View page) {
        return isScrolling();
    }

    /** Moves or shapes the pages for the scroll; screenCenter is the middle of the screen. */
    protected void transformPage(int screenCenter) {
    }

    @Override
    protected void dispatchDraw(android.graphics.Canvas canvas) {
        transformPage(getScrollX() + getWidth() / 2);
        super.dispatchDraw(canvas);
    }

    /** Each touch event, before the pages handle it. */
    protected void handleMotionEvent(MotionEvent event) {
    }

    protected void onScrollStarted() {
    }

    protected void onScrollEnded() {
    }

    /** The page that the loads going on are for changed; direction is its step from the last one. */
    protected void updateLoadPriorities(int page, int direction, int offset) {
    }

    /** The page came to rest; a page with a letter ruler shows its first and last letter. */
    protected void updateRulerLabels(int page) {
    }

    /** Brings the first item whose title starts with the letter into view. */
    public void scrollToLetter(String letter) {
    }

    /** The current page told to accessibility, "page n". */
    protected String getPageDescription() {
        return String.valueOf(currentPage + 1);
    }
}
