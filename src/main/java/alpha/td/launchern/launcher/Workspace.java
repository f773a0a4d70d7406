package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.gesture.ShoveDetector;
import alpha.td.launchern.launcher.gesture.VerticalSwipeDetector;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.launcher.util.LauncherActions;
import alpha.td.launchern.launcher.widget.ActionEvent;
import alpha.td.launchern.launcher.widget.ItemPopupMenu;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * The home screen pages: one CellLayout per screen id, side by side, scrolled horizontally. A
 * fling, or a drag past half a page, moves to the next page; the wallpaper offset follows the
 * scroll through WallpaperScroller and the launcher's page indicator through onPageChanged.
 *
 * The workspace also watches the home-screen gestures and runs the action set for each in the
 * settings: swipe up (3) and down (4) with one finger, pinch in (5) and out (6), a double tap on
 * an empty cell (7), two fingers up (10) and down (11), and two fingers turning (12, 13).
 */
public class Workspace extends ViewGroup implements DropTarget, DragSource {

    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;
    private static final int TOUCH_STATE_SWIPE = 2;
    /** Set by the gesture listeners while a multi-finger gesture runs. */
    static final int TOUCH_STATE_GESTURE = 6;

    private static final int PAGE_SNAP_DURATION = 550;
    private static final int FLING_SNAP_DURATION = 300;
    private static final int OVERVIEW_DURATION = 250;
    private static final float OVERVIEW_SCALE = 0.8f;
    private static final float SWIPE_DISTANCE_DP = 80.0f;
    private static final float FLING_VELOCITY_DP = 500.0f;
    /** Time the finger rests over a taken cell before the items there move aside. */
    private static final int REORDER_DELAY = 250;
    /**
     * A drop this close to the centre of a taken cell (part of the cell's smaller side) goes onto
     * the item there (a folder); farther off, the items move aside.
     */
    private static final float DROP_ONTO_RADIUS = 0.3f;
    /** Time the finger rests over an item before the ring shows that a drop makes a folder. */
    private static final int FOLDER_CREATION_DELAY = 150;
    /** Colour of the outline that shows where a dragged item lands. */
    private static final int OUTLINE_COLOR = 0x99FFFFFF;

    /** Gesture switches; loaded from the settings and set by the gesture chooser. */
    public static boolean doubleTapGestureEnabled;
    public static boolean pinchGestureEnabled;
    public static boolean swipeGestureEnabled;
    public static boolean swipeDownEnabled;
    public static boolean twoFingerRotateEnabled;
    public static boolean twoFingerSwipeEnabled;
    /** Whether faded-out views become GONE (true) or INVISIBLE. */
    public static boolean useGoneVisibility;
    private static Context appContext;

    /** Set by the Launcher when it creates its views. */
    public Launcher launcher;

    final HashMap<Long, CellLayout> screens = new HashMap<Long, CellLayout>();
    final ArrayList<Long> screenOrder = new ArrayList<Long>();

    ScreenState state = ScreenState.NORMAL;
    int touchState = TOUCH_STATE_REST;
    boolean resetPending;
    /** Whether scrolling past either end wraps the wallpaper (not the pages). */
    boolean circularScrolling;
    boolean wallpaperScrollEnabled = true;

    // Drag and drop state, read by the drop helpers.
    /** Set by the Launcher; drags of the workspace's items run through it. */
    DragController dragController;
    /** The menu of the item a long press picked up, while it shows. */
    ItemPopupMenu itemMenu;
    CellLayout dragTargetLayout;
    int[] targetCell = new int[2];
    float[] dragViewVisualCenter = new float[2];
    Bitmap dragOutline;
    int lastReorderX = -1;
    int lastReorderY = -1;
    private int dragMode;
    private final Alarm reorderAlarm = new Alarm();
    /** Shows the folder ring (CreateHotseatTask) while a drag rests over an item. */
    private final Alarm folderCreationAlarm = new Alarm();
    /** The ring shown around the item a drop would make a folder with, or null. */
    FolderRingAnimator folderRingAnimator;
    /** The item view being dragged (hidden meanwhile) and the page or dock it was taken from. */
    private View dragChild;
    private CellLayout dragSourceLayout;
    /** The cell under the dragged item at the last move, to tell when it changes. */
    private final int[] lastOverCell = {-1, -1};

    final WallpaperManager wallpaperManager;
    IBinder windowToken;
    final WallpaperOffsetHelper wallpaperOffsetHelper;
    final WallpaperScroller wallpaperScroller;

    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final int swipeDistance;
    private int currentPage;
    private int nextPage = -1;
    private float downX;
    private float downY;
    private float lastMotionX;
    private boolean multiTouch;
    private boolean refreshing;
    private int lastNotifiedPage = -1;
    private int lastNotifiedCount = -1;

    private final ScaleGestureDetector scaleDetector;
    private final ShoveDetector shoveDetector;
    private final VerticalSwipeDetector rotateDetector;
    private final GestureDetector doubleTapDetector;

    private float backgroundAlpha;
    private final Paint backgroundPaint = new Paint();
    private AnimatorSet stateAnimator;

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setHapticFeedbackEnabled(false);
        scroller = new Scroller(context, new DecelerateInterpolator(1.5f));
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        minFlingVelocity = (int) (FLING_VELOCITY_DP * density);
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        swipeDistance = (int) (SWIPE_DISTANCE_DP * density);
        backgroundPaint.setColor(0xFF000000);

        wallpaperManager = WallpaperManager.getInstance(context);
        wallpaperOffsetHelper = new WallpaperOffsetHelper(this);
        wallpaperScroller = new WallpaperScroller(this);

        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureListener(this, (byte) 0));
        scaleDetector.setQuickScaleEnabled(false);
        shoveDetector = new ShoveDetector(context, new HorizontalSwipeListener(this, (byte) 0));
        rotateDetector = new VerticalSwipeDetector(context, new VerticalSwipeListener(this, (byte) 0));
        doubleTapDetector = new GestureDetector(context, new DoubleTapListener(this));
        doubleTapDetector.setIsLongpressEnabled(false);

        loadGestureFlags(context);
    }

    /**
     * A gesture is on when an action other than "nothing" is set for it.
     */
    static void loadGestureFlags(Context context) {
        if (context == null) {
            return;
        }
        appContext = context.getApplicationContext();
        swipeGestureEnabled = SettingsPrefs.getSwipeUpAction(context) != 0 || SettingsPrefs.getSwipeDownAction(context) != 0;
        swipeDownEnabled = SettingsPrefs.getSwipeDownAction(context) != 0;
        pinchGestureEnabled = SettingsPrefs.getPinchInAction(context) != 0 || SettingsPrefs.getPinchOutAction(context) != 0;
        doubleTapGestureEnabled = SettingsPrefs.getDesktopDoubleTapAction(context) != 0 || SettingsPrefs.isDoubleTapLockEnabled(context);
        twoFingerSwipeEnabled = SettingsPrefs.getTwoFingersUpAction(context) != 0 || SettingsPrefs.getTwoFingersDownAction(context) != 0;
        twoFingerRotateEnabled = SettingsPrefs.getRotateCcwAction(context) != 0 || SettingsPrefs.getRotateCwAction(context) != 0;
    }

    // ---- screens ----

    /**
     * Adds an empty page for the screen id at the end, with the grid of the device profile. An
     * id that already has a page gets that page back.
     */
    public CellLayout addScreen(long screenId) {
        CellLayout existing = screens.get(screenId);
        if (existing != null) {
            return existing;
        }
        CellLayout page = new CellLayout(getContext());
        DeviceProfile profile = AppHolder.getInstance().getDimenUtil().getDeviceProfile();
        page.setGridSize(profile.numColumns, profile.numRows);
        if (launcher != null) {
            page.setOnLongClickListener(launcher);
        }
        screens.put(screenId, page);
        screenOrder.add(screenId);
        addView(page);
        return page;
    }

    public CellLayout getScreenWithId(long screenId) {
        return screens.get(screenId);
    }

    /**
     * The screen id of a page, or -1 when there is no such page.
     */
    public long getScreenIdForPageIndex(int index) {
        if (index >= 0 && index < screenOrder.size()) {
            return screenOrder.get(index);
        }
        return -1L;
    }

    public ArrayList<Long> getScreenOrder() {
        return screenOrder;
    }

    public void removeAllScreens() {
        scroller.forceFinished(true);
        nextPage = -1;
        currentPage = 0;
        screens.clear();
        screenOrder.clear();
        removeAllViews();
        scrollTo(0, 0);
    }

    /**
     * A page was added or removed: the current page stays in range and the indicator and the
     * wallpaper follow.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        notifyPageChanged();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child instanceof CellLayout) {
            Long removedId = null;
            for (Map.Entry<Long, CellLayout> entry : screens.entrySet()) {
                if (entry.getValue() == child) {
                    removedId = entry.getKey();
                }
            }
            if (removedId != null) {
                screens.remove(removedId);
                screenOrder.remove(removedId);
            }
        }
        if (currentPage >= getChildCount()) {
            currentPage = Math.max(0, getChildCount() - 1);
            if (scroller.isFinished()) {
                scrollTo(getScrollForPage(currentPage), 0);
            }
        }
        notifyPageChanged();
    }

    /**
     * Puts an item view on a desktop page at the cell; a page missing for the screen id is added.
     * A long press on the item goes to the launcher.
     */
    public void addInScreen(View child, long screenId, int cellX, int cellY, int spanX, int spanY) {
        CellLayout page = getScreenWithId(screenId);
        if (page == null) {
            page = addScreen(screenId);
        }
        CellLayout.LayoutParams lp = new CellLayout.LayoutParams(cellX, cellY, spanX, spanY);
        int childId = View.NO_ID;
        if (child.getTag() instanceof ItemInfo) {
            childId = (int) ((ItemInfo) child.getTag()).id;
        }
        if (launcher != null) {
            child.setOnLongClickListener(launcher);
        }
        child.setHapticFeedbackEnabled(false);
        page.addViewToCellLayout(child, -1, childId, lp, true);
    }

    /**
     * The first free cell on the pages in order; when every page is full a new page is added at
     * the end and its screen order saved. The screen id goes to outScreen[0], the cell to outCell.
     */
    public boolean findEmptyCell(long[] outScreen, int[] outCell) {
        for (Long screenId : screenOrder) {
            if (screens.get(screenId).findCellForSpan(outCell, 1, 1)) {
                outScreen[0] = screenId;
                return true;
            }
        }
        long newId = 0L;
        for (Long screenId : screenOrder) {
            newId = Math.max(newId, screenId + 1);
        }
        CellLayout page = addScreen(newId);
        LauncherModel.updateWorkspaceScreenOrder(getContext(), new ArrayList<Long>(screenOrder));
        outScreen[0] = newId;
        return page.findCellForSpan(outCell, 1, 1);
    }

    /**
     * The first free cell of the page as cellY * countX + cellX, or -1 when the page is full.
     */
    public long findEmptyCell(CellLayout page) {
        int[] cell = new int[2];
        if (page != null && page.findCellForSpan(cell, 1, 1)) {
            return (long) cell[1] * page.getCountX() + cell[0];
        }
        return -1L;
    }

    /**
     * The cell nearest to the point (in the page's coordinates) for an item of the span.
     */
    static int[] findNearestArea(int pixelX, int pixelY, int spanX, int spanY, CellLayout layout, int[] result) {
        return layout.findNearestArea(pixelX, pixelY, spanX, spanY, result);
    }

    /**
     * Pixel width and height of an item spanning the cells of the current page; with
     * springLoaded, as shown (pages are smaller in overview).
     */
    public int[] estimateItemSize(int spanX, int spanY, boolean springLoaded) {
        CellLayout page = getCurrentCellLayout();
        int[] size = new int[2];
        if (page != null) {
            size[0] = spanX * page.getCellWidth() + (spanX - 1) * page.getWidthGap();
            size[1] = spanY * page.getCellHeight() + (spanY - 1) * page.getHeightGap();
            if (springLoaded) {
                size[0] = (int) (size[0] * page.getScaleX());
                size[1] = (int) (size[1] * page.getScaleY());
            }
        }
        return size;
    }

    public int[] findSpace(int spanX, int spanY, boolean springLoaded) {
        return estimateItemSize(spanX, spanY, springLoaded);
    }

    /**
     * Padding around a widget: 0 the padding the system gives widgets, 1 what is left of it with
     * the widget padding setting (1 no left and right, 2 no top and bottom, 3 none).
     */
    static Rect getWidgetPadding(Launcher launcher, int which) {
        Rect padding = AppWidgetHostView.getDefaultPaddingForWidget(launcher, launcher.getComponentName(), null);
        if (which == 1) {
            switch (SettingsPrefs.getWidgetPaddingMode(launcher)) {
                case 1:
                    padding.left = 0;
                    padding.right = 0;
                    break;
                case 2:
                    padding.top = 0;
                    padding.bottom = 0;
                    break;
                case 3:
                    padding.setEmpty();
                    break;
                default:
                    break;
            }
        }
        return padding;
    }

    // ---- finding items ----

    public CellLayout getCurrentCellLayout() {
        View page = getPageAt(currentPage);
        return page instanceof CellLayout ? (CellLayout) page : null;
    }

    /**
     * The CellLayout an item view sits in (a page or the dock), or null.
     */
    public CellLayout getParentCellLayoutForView(View view) {
        ViewParent parent = view != null ? view.getParent() : null;
        while (parent != null && !(parent instanceof CellLayout)) {
            parent = parent.getParent();
        }
        return (CellLayout) parent;
    }

    public CellLayout getParentCellLayout(View view) {
        return getParentCellLayoutForView(view);
    }

    /**
     * The item view on the pages whose tag is the item, or null.
     */
    public View findViewForItem(ItemInfo info) {
        for (Long screenId : screenOrder) {
            CellChildContainer container = screens.get(screenId).getChildContainer();
            int count = container.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = container.getChildAt(i);
                if (child.getTag() == info) {
                    return child;
                }
            }
        }
        if (launcher != null && launcher.hotseat != null) {
            CellChildContainer dock = launcher.hotseat.getChildContainer();
            for (int i = 0; i < dock.getChildCount(); i++) {
                if (dock.getChildAt(i).getTag() == info) {
                    return dock.getChildAt(i);
                }
            }
        }
        return null;
    }

    /**
     * The item views on the pages that start the intent's component.
     */
    public List<View> getViewsForIntent(Intent intent) {
        ArrayList<View> views = new ArrayList<View>();
        ComponentName component = intent != null ? intent.getComponent() : null;
        if (component == null) {
            return views;
        }
        for (Long screenId : screenOrder) {
            CellChildContainer container = screens.get(screenId).getChildContainer();
            int count = container.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = container.getChildAt(i);
                if (child.getTag() instanceof DragItem) {
                    Intent itemIntent = ((DragItem) child.getTag()).intent;
                    if (itemIntent != null && component.equals(itemIntent.getComponent())) {
                        views.add(child);
                    }
                }
            }
        }
        return views;
    }

    // ---- paging ----

    public int getCurrentPage() {
        return currentPage;
    }

    public int getCurrentScreen() {
        return currentPage;
    }

    public int getPageCount() {
        return getChildCount();
    }

    public int getScreenCount() {
        return getChildCount();
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    public int getDefaultScreen() {
        return 0;
    }

    /**
     * Horizontal scroll that shows the page.
     */
    public int getScrollForPage(int index) {
        return index * getMeasuredWidth();
    }

    /**
     * Height of a page, without the workspace's padding.
     */
    public int getContentHeight() {
        return getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * Pages start at the left padding.
     */
    public int getViewportOffsetX() {
        return getPaddingLeft();
    }

    /**
     * The workspace has no pages of custom content.
     */
    public int numCustomPages() {
        return 0;
    }

    /**
     * The workspace adds no extra empty page at the end.
     */
    public boolean hasExtraEmptyScreen() {
        return false;
    }

    public boolean hasTrailingEmptyScreen() {
        return false;
    }

    /**
     * Pages are laid out left to right in every language.
     */
    public boolean isRtl() {
        return false;
    }

    /**
     * Whether pages are bound and laid out.
     */
    public boolean isReady() {
        return getChildCount() > 0 && getMeasuredWidth() > 0;
    }

    public boolean isSwitchingState() {
        return stateAnimator != null && stateAnimator.isRunning();
    }

    /**
     * Scrolls to the page (clamped to the existing pages).
     */
    public void snapToPage(int page) {
        snapToPage(page, PAGE_SNAP_DURATION);
    }

    private void snapToPage(int page, int duration) {
        if (getChildCount() == 0) {
            return;
        }
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        int delta = getScrollForPage(page) - getScrollX();
        scroller.forceFinished(true);
        if (delta == 0) {
            nextPage = -1;
            currentPage = page;
            notifyPageChanged();
            return;
        }
        nextPage = page;
        scroller.startScroll(getScrollX(), 0, delta, 0, duration);
        postInvalidateOnAnimation();
    }

    /**
     * Shows the page at once.
     */
    public void setCurrentScreen(int page) {
        if (getChildCount() == 0) {
            return;
        }
        scroller.forceFinished(true);
        nextPage = -1;
        currentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        scrollTo(getScrollForPage(currentPage), 0);
        notifyPageChanged();
        invalidate();
    }

    public void moveToDefaultScreen(boolean animate) {
        if (state == ScreenState.OVERVIEW) {
            setOverviewMode(false);
        }
        if (animate) {
            snapToPage(getDefaultScreen());
        } else {
            setCurrentScreen(getDefaultScreen());
        }
    }

    private void notifyPageChanged() {
        int count = getChildCount();
        if (currentPage == lastNotifiedPage && count == lastNotifiedCount) {
            return;
        }
        lastNotifiedPage = currentPage;
        lastNotifiedCount = count;
        if (launcher != null) {
            launcher.onPageChanged(currentPage, count);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        } else if (nextPage != -1) {
            currentPage = nextPage;
            nextPage = -1;
            notifyPageChanged();
        }
        if (wallpaperScroller.needsUpdate) {
            // Keeps easing the wallpaper after a page was added or removed.
            wallpaperScroller.choreographer.removeFrameCallback(wallpaperScroller);
            wallpaperScroller.choreographer.postFrameCallback(wallpaperScroller);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateWallpaperOffset();
    }

    private void updateWallpaperOffset() {
        if (windowToken == null) {
            windowToken = getWindowToken();
        }
        wallpaperScroller.updateFromScroll();
    }

    /**
     * Horizontal steps of the wallpaper: one page moves it by this part of its scroll range.
     */
    private float getWallpaperStep() {
        int pages = getChildCount() - numCustomPages();
        return 1.0f / Math.max(3, pages - 1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        windowToken = getWindowToken();
        wallpaperOffsetHelper.updateOffset();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        wallpaperScroller.choreographer.removeFrameCallback(wallpaperScroller);
        windowToken = null;
    }

    // ---- measure, layout, draw ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int pageWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int pageHeight = MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(pageWidth, pageHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View page = getChildAt(i);
            int left = i * width + getPaddingLeft();
            page.layout(left, getPaddingTop(), left + page.getMeasuredWidth(), getPaddingTop() + page.getMeasuredHeight());
        }
        if (scroller.isFinished() && touchState != TOUCH_STATE_SCROLLING && getScrollX() != getScrollForPage(currentPage)) {
            scrollTo(getScrollForPage(currentPage), 0);
        }
        if (wallpaperOffsetHelper.lastChildCount != count) {
            wallpaperOffsetHelper.updateOffset();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (backgroundAlpha > 0.0f) {
            backgroundPaint.setAlpha((int) (backgroundAlpha * 100.0f));
            canvas.drawRect(getScrollX(), 0, getScrollX() + getWidth(), getHeight(), backgroundPaint);
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Dims the wallpaper behind the pages, 0 not at all to 1 fully.
     */
    void setBackgroundAlpha(float alpha) {
        if (alpha != backgroundAlpha) {
            backgroundAlpha = alpha;
            invalidate();
        }
    }

    // ---- states ----

    /**
     * Overview shows the pages smaller over a dimmed wallpaper.
     */
    public void setOverviewMode(boolean enable) {
        if (enable == (state == ScreenState.OVERVIEW)) {
            return;
        }
        state = enable ? ScreenState.OVERVIEW : ScreenState.NORMAL;
        if (stateAnimator != null) {
            stateAnimator.cancel();
        }
        float scale = enable ? OVERVIEW_SCALE : 1.0f;
        stateAnimator = AnimatorFactory.createAnimatorSet();
        ValueAnimator dim = AnimatorFactory.ofFloat(backgroundAlpha, enable ? 1.0f : 0.0f);
        dim.addUpdateListener(new BackgroundAlphaListener(this));
        AnimatorSet.Builder builder = stateAnimator.play(dim);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View page = getChildAt(i);
            builder.with(AnimatorFactory.createAnimator(page, "scaleX", scale));
            builder.with(AnimatorFactory.createAnimator(page, "scaleY", scale));
        }
        stateAnimator.setDuration(OVERVIEW_DURATION);
        stateAnimator.start();
        // Overview comes with the edit-mode panel (each side returns when the other is done).
        if (launcher != null) {
            if (enable) {
                EditModePagedView.show(launcher);
            } else {
                EditModePagedView.hide(launcher);
            }
        }
    }

    /**
     * Action "show the desktop": leaves overview and goes to the default page.
     */
    public void showDesktop() {
        setOverviewMode(false);
        moveToDefaultScreen(true);
    }

    /**
     * Back to the plain default page, without animation.
     */
    void resetState() {
        resetPending = false;
        touchState = TOUCH_STATE_REST;
        if (state == ScreenState.OVERVIEW) {
            setOverviewMode(false);
            if (stateAnimator != null) {
                stateAnimator.end();
            }
        }
        setCurrentScreen(getDefaultScreen());
    }

    /**
     * The screen went off: the workspace returns to the default page.
     */
    void onScreenOff() {
        resetPending = true;
        post(new ResetRunnable(this));
    }

    /**
     * The launcher is running: the gesture switches are reread and the wallpaper offset and the
     * page indicator brought up to date.
     */
    void onLauncherStarted() {
        loadGestureFlags(getContext());
        windowToken = getWindowToken();
        wallpaperScroller.updateFromScroll();
        lastNotifiedPage = -1;
        notifyPageChanged();
    }

    /**
     * While refreshing, touches on the pages are ignored.
     */
    void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /**
     * The workspace button in overview: back to the pages.
     */
    void handleButtonClick() {
        setOverviewMode(false);
    }

    /**
     * 1 folder creation, 3 reorder, 0 none. Leaving reorder puts moved items back.
     */
    void setDragMode(int mode) {
        if (mode == dragMode) {
            return;
        }
        if (dragMode == 3 && dragTargetLayout != null) {
            dragTargetLayout.revertTempState();
        }
        dragMode = mode;
    }

    /**
     * A widget or shortcut of a list (the drawer's) dropped on a page: it is added at the cells
     * under its picture, or at the first free ones of the page when those are taken; on a full
     * page nothing is added.
     */
    private void onDropExternal(CellLayout layout, DragObject d) {
        ItemInfo info = (ItemInfo) d.dragInfo;
        int spanX = Math.max(1, info.spanX);
        int spanY = Math.max(1, info.spanY);
        updateVisualCenter(d, layout);
        targetCell = findNearestArea((int) dragViewVisualCenter[0], (int) dragViewVisualCenter[1], spanX, spanY,
                layout, targetCell);
        if (!isAreaVacant(layout, targetCell[0], targetCell[1], spanX, spanY)
                && !layout.findCellForSpan(targetCell, spanX, spanY)) {
            return;
        }
        long containerId = layout == launcher.hotseat ? LauncherModel.CONTAINER_HOTSEAT : LauncherModel.CONTAINER_DESKTOP;
        long screenId = containerId == LauncherModel.CONTAINER_HOTSEAT ? targetCell[0] : getScreenIdForLayout(layout);
        if (info instanceof ShortcutItemInfo) {
            new ItemLaunchRunnable(this, (ShortcutItemInfo) info, info, containerId, screenId).run();
        } else if (info instanceof PendingAddItemInfo) {
            new ItemAddRunnable(this, (PendingAddItemInfo) info, info, containerId, screenId).run();
        } else if (info.itemType == 1) {
            launcher.addShortcutFromDrop(info.componentName, containerId, screenId, targetCell);
        }
    }

    private static boolean isAreaVacant(CellLayout layout, int cellX, int cellY, int spanX, int spanY) {
        if (cellX < 0 || cellY < 0 || cellX + spanX > layout.getCountX() || cellY + spanY > layout.getCountY()) {
            return false;
        }
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (layout.isOccupied(x, y)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The pages and the dock, each page once.
     */
    private ArrayList<CellLayout> getItemLayouts() {
        ArrayList<CellLayout> layouts = new ArrayList<CellLayout>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CellLayout) {
                layouts.add((CellLayout) getChildAt(i));
            }
        }
        if (launcher.hotseat != null) {
            layouts.add(launcher.hotseat);
        }
        return layouts;
    }

    /**
     * Hands every app item of the pages and the dock, and every app inside their folders, to the
     * filter; viewMap (when given) receives the view of each item on a page.
     */
    void mapOverItems(ItemFilter filter, HashMap<ItemInfo, View> viewMap) {
        for (CellLayout layout : getItemLayouts()) {
            ViewGroup container = layout.getChildContainer();
            for (int i = 0; i < container.getChildCount(); i++) {
                View view = container.getChildAt(i);
                Object tag = view.getTag();
                if (tag instanceof FolderInfo) {
                    FolderInfo folder = (FolderInfo) tag;
                    for (DragItem item : new ArrayList<DragItem>(folder.contents)) {
                        if (item.intent != null && item.intent.getComponent() != null) {
                            filter.matches(folder, item, item.intent.getComponent());
                        }
                    }
                } else if (tag instanceof DragItem) {
                    DragItem item = (DragItem) tag;
                    if (viewMap != null) {
                        viewMap.put(item, view);
                    }
                    if (item.intent != null && item.intent.getComponent() != null) {
                        filter.matches(item, item, item.intent.getComponent());
                    }
                }
            }
        }
    }

    /**
     * The apps of removed packages leave the pages, the dock and the folders there.
     */
    void removeItemsByPackageName(ArrayList<String> packages) {
        HashSet<ComponentName> names = new HashSet<ComponentName>();
        mapOverItems(new PackageNameFilter(this, new HashSet<String>(packages), names), null);
        HashMap<ItemInfo, View> viewMap = new HashMap<ItemInfo, View>();
        HashMap<FolderInfo, ArrayList<DragItem>> folderItems = new HashMap<FolderInfo, ArrayList<DragItem>>();
        ArrayList<View> views = new ArrayList<View>();
        mapOverItems(new ComponentFilter(this, names, folderItems, views, viewMap), viewMap);
        for (View view : views) {
            CellLayout layout = getParentCellLayoutForView(view);
            if (layout != null) {
                layout.removeView(view);
            }
        }
        for (Map.Entry<FolderInfo, ArrayList<DragItem>> entry : folderItems.entrySet()) {
            for (DragItem item : entry.getValue()) {
                entry.getKey().removeItem(item);
            }
        }
    }

    /**
     * The drag left the item it rested over: no ring and no pending one.
     */
    private void cleanupFolderCreation() {
        folderCreationAlarm.cancelAlarm();
        if (folderRingAnimator != null) {
            folderRingAnimator.animateHide();
            folderRingAnimator = null;
        }
        if (dragMode == 1) {
            dragMode = 0;
        }
    }

    /**
     * After a drop: outlines cleared and no drag target.
     */
    private void clearDropState() {
        cleanupFolderCreation();
        if (dragTargetLayout != null) {
            dragTargetLayout.clearDragOutlines();
        }
        dragTargetLayout = null;
        dragMode = 0;
        lastReorderX = -1;
        lastReorderY = -1;
    }

    // ---- drag and drop ----

    /**
     * Starts dragging an item view of a page or of the dock: the view is hidden and its cells are
     * free while its picture follows the finger.
     */
    void startDrag(View child) {
        startDrag(child, child);
        showItemMenu(child);
    }

    /**
     * The menu of the item being dragged by a long press, shown next to it: edit, gestures, share,
     * app info and uninstall for an app, edit for a folder, resize and settings for a widget, and
     * remove for all. It closes once the drag moves; without a move it stays after the drop.
     */
    private void showItemMenu(View child) {
        DragObject dragObject = dragController.getDragObject();
        if (dragObject == null) {
            return;
        }
        if (itemMenu != null) {
            itemMenu.dismiss();
        }
        ItemInfo info = (ItemInfo) child.getTag();
        ArrayList<ActionEvent> actions = new ArrayList<ActionEvent>();
        if (info instanceof LauncherAppWidgetInfo) {
            int widgetId = ((LauncherAppWidgetInfo) info).appWidgetId;
            if (widgetId == CustomWidgetFactory.FREE_STYLE) {
                actions.add(menuEntry(108, R.string.item_menu_settings));
            } else if (widgetId == CustomWidgetFactory.ANALOG_CLOCK) {
                actions.add(menuEntry(109, R.string.item_menu_settings));
            }
            if (child instanceof LauncherAppWidgetHostView || child instanceof BaseWidgetView) {
                actions.add(menuEntry(104, R.string.item_menu_resize));
            }
        } else if (info instanceof FolderInfo) {
            actions.add(menuEntry(105, R.string.item_menu_edit));
        } else if (info instanceof DragItem) {
            actions.add(menuEntry(105, R.string.item_menu_edit));
            actions.add(menuEntry(107, R.string.item_menu_gestures));
            if (((DragItem) info).getPackageName() != null) {
                actions.add(menuEntry(106, R.string.item_menu_share));
                actions.add(menuEntry(101, R.string.item_menu_app_info));
                actions.add(menuEntry(103, R.string.options_uninstall));
            }
        }
        actions.add(menuEntry(102, R.string.drop_target_remove));
        itemMenu = new ItemPopupMenu(launcher, actions, new ShortcutMenuAction(this, info, child), child, dragObject);
        DragLayer dragLayer = launcher.getDragLayer();
        int[] location = new int[2];
        dragLayer.getLocationInDragLayer(child, location);
        itemMenu.show(dragLayer, location, dragObject.x, dragObject.y);
    }

    private ActionEvent menuEntry(int action, int titleRes) {
        return new ActionEvent(action, getResources().getString(titleRes), null);
    }

    /**
     * The same, with the picture (and the place the drag starts from) taken from another view.
     */
    private void startDrag(View child, View pictureView) {
        CellLayout layout = getParentCellLayoutForView(child);
        if (layout == null || dragController == null || !(child.getTag() instanceof ItemInfo)) {
            return;
        }
        dragChild = child;
        dragSourceLayout = layout;
        Bitmap picture = Bitmap.createBitmap(Math.max(1, pictureView.getWidth()), Math.max(1, pictureView.getHeight()),
                Bitmap.Config.ARGB_8888);
        pictureView.draw(new Canvas(picture));
        dragOutline = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        Paint outlinePaint = new Paint();
        outlinePaint.setColorFilter(new PorterDuffColorFilter(OUTLINE_COLOR, PorterDuff.Mode.SRC_IN));
        new Canvas(dragOutline).drawBitmap(picture, 0, 0, outlinePaint);
        layout.markCellsForView(child, false);
        child.setVisibility(INVISIBLE);
        dragController.startDrag(pictureView, picture, this, child.getTag(), 0, null, 1.0f);
    }

    /**
     * An item dragged in from a widget list: its picture is drawn where it would land.
     */
    void addDragItem(ItemInfo info, Bitmap preview, boolean cached) {
        dragOutline = preview.copy(Bitmap.Config.ARGB_8888, false);
    }

    /**
     * A drag of a drawer item starts at v: the drawer closes at once, so the pages take the drop.
     */
    void setupDragTarget(View v) {
        launcher.showWorkspace(false, null);
    }

    /**
     * The drawer's app at v is dragged onto the pages: it becomes a home-screen item in the first
     * free cell and is dragged from there, drawn as the drawer's icon. A drop moves it; without
     * one it stays in that cell.
     */
    void setDragSource(View v, DropTarget source) {
        if (!(v.getTag() instanceof AppInfo)) {
            return;
        }
        View child = launcher.addDrawerApp((AppInfo) v.getTag());
        startDrag(child, v);
    }

    @Override
    public boolean onDragStart(int x, int y, int dragAction) {
        lastOverCell[0] = -1;
        lastOverCell[1] = -1;
        return true;
    }

    @Override
    public boolean isDragEnabled() {
        return state == ScreenState.NORMAL;
    }

    @Override
    public void onDragMove() {
        DragObject dragObject = dragController.getDragObject();
        if (itemMenu != null && dragObject != null) {
            itemMenu.onDragMove(dragObject.x, dragObject.y);
        }
    }

    /**
     * A drag of an item that was neither placed nor removed puts the item back where it was.
     */
    @Override
    public void onDragEnd() {
        reorderAlarm.cancelAlarm();
        cleanupFolderCreation();
        if (dragChild != null && dragChild.getParent() != null) {
            dragSourceLayout.markCellsForView(dragChild, true);
            dragChild.setVisibility(VISIBLE);
        }
        dragChild = null;
        dragSourceLayout = null;
    }

    @Override
    public boolean isDropEnabled() {
        return true;
    }

    @Override
    public void onDragExit() {
        reorderAlarm.cancelAlarm();
        setDragMode(0);
        clearDropState();
    }

    /**
     * The page or the dock under the point (drag layer coordinates), or null.
     */
    CellLayout getDropLayout(int x, int y) {
        DragLayer dragLayer = launcher.getDragLayer();
        CellLayout hotseat = launcher.hotseat;
        if (hotseat != null && hotseat.isShown()) {
            int[] loc = new int[2];
            dragLayer.getLocationInDragLayer(hotseat, loc);
            if (x >= loc[0] && x < loc[0] + hotseat.getWidth() && y >= loc[1] && y < loc[1] + hotseat.getHeight()) {
                return hotseat;
            }
        }
        int[] loc = new int[2];
        dragLayer.getLocationInDragLayer(this, loc);
        if (x >= loc[0] && x < loc[0] + getWidth() && y >= loc[1] && y < loc[1] + getHeight()) {
            return getCurrentCellLayout();
        }
        return null;
    }

    /**
     * The centre of the dragged picture in the layout's coordinates goes to dragViewVisualCenter.
     */
    private void updateVisualCenter(DragObject d, CellLayout layout) {
        int[] loc = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(layout, loc);
        dragViewVisualCenter[0] = d.x - d.xOffset + d.dragView.getMeasuredWidth() / 2f - loc[0];
        dragViewVisualCenter[1] = d.y - d.yOffset + d.dragView.getMeasuredHeight() / 2f - loc[1];
    }

    /**
     * Shows where the item would land. Over a taken cell the items there move aside once the
     * finger rested REORDER_DELAY ms (DropPlacementTask); over a free cell moved items go back.
     */
    void onDragOver(DragObject d) {
        CellLayout layout = getDropLayout(d.x, d.y);
        if (layout != dragTargetLayout) {
            reorderAlarm.cancelAlarm();
            setDragMode(0);
            clearDropState();
            dragTargetLayout = layout;
        }
        if (layout == null || !(d.dragInfo instanceof ItemInfo)) {
            return;
        }
        ItemInfo info = (ItemInfo) d.dragInfo;
        updateVisualCenter(d, layout);
        targetCell = findNearestArea((int) dragViewVisualCenter[0], (int) dragViewVisualCenter[1],
                info.spanX, info.spanY, layout, targetCell);
        boolean moved = targetCell[0] != lastOverCell[0] || targetCell[1] != lastOverCell[1];
        lastOverCell[0] = targetCell[0];
        lastOverCell[1] = targetCell[1];
        View over = layout.getChildAt(targetCell[0], targetCell[1]);
        if (over != null && over != dragChild && isOverCellCenter(layout)) {
            // A drop here goes onto the item: nothing moves aside; resting here shows the ring.
            reorderAlarm.cancelAlarm();
            if (dragChild != null && dragMode != 1 && !folderCreationAlarm.alarmPending()) {
                folderCreationAlarm.setOnAlarmListener(new CreateHotseatTask(this, layout, targetCell[0], targetCell[1]));
                folderCreationAlarm.setAlarm(FOLDER_CREATION_DELAY);
            }
            lastOverCell[0] = -1;
            lastOverCell[1] = -1;
        } else if (over != null && over != dragChild) {
            cleanupFolderCreation();
            if (moved && (targetCell[0] != lastReorderX || targetCell[1] != lastReorderY)) {
                reorderAlarm.cancelAlarm();
                reorderAlarm.setOnAlarmListener(new DropPlacementTask(this, dragViewVisualCenter, info.spanX,
                        info.spanY, info.spanX, info.spanY, d.dragView, dragChild));
                reorderAlarm.setAlarm(REORDER_DELAY);
            }
        } else if (moved) {
            cleanupFolderCreation();
            reorderAlarm.cancelAlarm();
            setDragMode(0);
            lastReorderX = -1;
            lastReorderY = -1;
            layout.visualizeDropLocation(dragChild, dragOutline, targetCell[0], targetCell[1], info.spanX,
                    info.spanY, false, d.dragView.getDragVisualizeOffset(), d.dragView.getDragRegion());
        }
    }

    /**
     * Whether dragViewVisualCenter lies near the centre of targetCell.
     */
    private boolean isOverCellCenter(CellLayout layout) {
        int[] center = new int[2];
        layout.regionToCenterPoint(targetCell[0], targetCell[1], 1, 1, center);
        double distance = Math.hypot(dragViewVisualCenter[0] - center[0], dragViewVisualCenter[1] - center[1]);
        return distance < DROP_ONTO_RADIUS * Math.min(layout.getCellWidth(), layout.getCellHeight());
    }

    /**
     * Places the dragged item at the cell under its picture. A drop near the centre of a cell taken
     * by an icon or folder first goes to launcher.dropOntoItem (folders), unless the items there
     * already moved aside; otherwise the items in the way move aside.
     * The item and every item moved are saved; the picture then flies to the cell.
     */
    @Override
    public void onDrop(View source, DragObject d, boolean accessibleDrag, boolean isFlingToDelete) {
        reorderAlarm.cancelAlarm();
        cleanupFolderCreation();
        CellLayout layout = getDropLayout(d.x, d.y);
        View child = dragChild;
        if (child == null && layout != null && d.dragInfo instanceof ItemInfo && !(d.dragInfo instanceof DragItem)
                && !(d.dragInfo instanceof FolderInfo)) {
            onDropExternal(layout, d);
            return;
        }
        if (layout == null || child == null || !(d.dragInfo instanceof ItemInfo)) {
            return;
        }
        ItemInfo info = (ItemInfo) d.dragInfo;
        updateVisualCenter(d, layout);
        int pixelX = (int) dragViewVisualCenter[0];
        int pixelY = (int) dragViewVisualCenter[1];
        targetCell = findNearestArea(pixelX, pixelY, info.spanX, info.spanY, layout, targetCell);
        View over = layout.getChildAt(targetCell[0], targetCell[1]);
        if (over != null && over != child && dragMode != 3 && isOverCellCenter(layout)
                && (over.getTag() instanceof DragItem || over.getTag() instanceof FolderInfo)
                && launcher.dropOntoItem(layout, over, d)) {
            CellLayout parent = getParentCellLayoutForView(child);
            if (parent != null) {
                parent.removeView(child);
            }
            dragChild = null;
            return;
        }

        CellChildContainer container = layout.getChildContainer();
        int count = container.getChildCount();
        View[] others = new View[count];
        int[][] oldCells = new int[count][];
        for (int i = 0; i < count; i++) {
            others[i] = container.getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) others[i].getLayoutParams();
            oldCells[i] = new int[] {lp.cellX, lp.cellY};
        }
        int[] resultSpan = new int[2];
        targetCell = layout.performReorder(pixelX, pixelY, info.spanX, info.spanY, info.spanX, info.spanY,
                child, targetCell, resultSpan, CellLayout.MODE_COMMIT);
        if (targetCell[0] < 0) {
            // No room on this page: the item goes back (onDragEnd).
            return;
        }

        long containerId = layout == launcher.hotseat ? LauncherModel.CONTAINER_HOTSEAT : LauncherModel.CONTAINER_DESKTOP;
        long screenId = containerId == LauncherModel.CONTAINER_HOTSEAT ? targetCell[0] : getScreenIdForLayout(layout);
        if (layout != dragSourceLayout) {
            dragSourceLayout.removeView(child);
            CellLayout.LayoutParams lp = new CellLayout.LayoutParams(targetCell[0], targetCell[1],
                    info.spanX, info.spanY);
            layout.addViewToCellLayout(child, -1, (int) info.id, lp, true);
        } else {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            lp.cellX = targetCell[0];
            lp.cellY = targetCell[1];
            lp.tmpCellX = targetCell[0];
            lp.tmpCellY = targetCell[1];
            lp.useTmpCoords = false;
            lp.lockedToGrid = true;
            layout.markCellsForView(child, true);
            child.requestLayout();
        }
        LauncherModel.moveItemInDatabase(launcher, info, containerId, screenId, targetCell[0], targetCell[1]);
        for (int i = 0; i < count; i++) {
            View other = others[i];
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) other.getLayoutParams();
            if (other != child && other.getTag() instanceof ItemInfo
                    && (lp.cellX != oldCells[i][0] || lp.cellY != oldCells[i][1])) {
                ItemInfo moved = (ItemInfo) other.getTag();
                LauncherModel.moveItemInDatabase(launcher, moved, moved.container,
                        containerId == LauncherModel.CONTAINER_HOTSEAT ? lp.cellX : moved.screen, lp.cellX, lp.cellY);
            }
        }
        dragChild = null;

        // The picture flies from the finger to the cell, then the item shows.
        DragLayer dragLayer = launcher.getDragLayer();
        Rect from = new Rect();
        dragLayer.getDragViewRect(d.dragView, from);
        Rect to = new Rect();
        layout.regionToRect(targetCell[0], targetCell[1], info.spanX, info.spanY, to);
        int[] loc = new int[2];
        dragLayer.getLocationInDragLayer(layout, loc);
        to.offset(loc[0] + (to.width() - d.dragView.getMeasuredWidth()) / 2,
                loc[1] + (to.height() - d.dragView.getMeasuredHeight()) / 2);
        d.deferDragViewCleanupPostAnimation = true;
        dragLayer.animateView(d.dragView, from, to, 1.0f, d.dragView.getScaleX(), 1.0f, 200, null, null,
                new DropAnimationRunnable(this, child, d, true, false), 0, null);
    }

    private long getScreenIdForLayout(CellLayout layout) {
        for (Map.Entry<Long, CellLayout> entry : screens.entrySet()) {
            if (entry.getValue() == layout) {
                return entry.getKey();
            }
        }
        return -1L;
    }

    /**
     * The end of a drop's animation: the placed item shows again.
     */
    void finishDrop(View view, DragObject d, boolean animate, boolean instant) {
        view.setVisibility(VISIBLE);
        if (d.completion != null) {
            d.completion.run();
        }
    }

    static void clearDropState(Workspace workspace) {
        workspace.clearDropState();
    }

    static void reloadGestureFlags() {
        loadGestureFlags(appContext);
    }

    static float getWallpaperStep(Workspace workspace) {
        return workspace.getWallpaperStep();
    }

    // ---- gestures ----

    public void performGestureAction(int code) {
        if (launcher != null) {
            LauncherActions.runGestureAction(code, launcher);
        }
    }

    /**
     * A double tap counts when it falls on an empty cell of the current page.
     */
    final void onDoubleTap(MotionEvent event) {
        if (!doubleTapGestureEnabled || state != ScreenState.NORMAL || touchState != TOUCH_STATE_REST) {
            return;
        }
        CellLayout page = getCurrentCellLayout();
        if (page != null) {
            int[] cell = new int[2];
            page.pointToCell((int) event.getX() + getScrollX() - page.getLeft(), (int) event.getY() - page.getTop(), cell);
            if (page.isOccupied(cell[0], cell[1])) {
                return;
            }
        }
        performGestureAction(7);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (refreshing) {
            return true;
        }
        if (state == ScreenState.NORMAL) {
            if (pinchGestureEnabled) {
                scaleDetector.onTouchEvent(event);
            }
            if (twoFingerSwipeEnabled) {
                shoveDetector.onTouchEvent(event);
            }
            if (twoFingerRotateEnabled) {
                rotateDetector.onTouchEvent(event);
            }
            doubleTapDetector.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && touchState != TOUCH_STATE_REST) {
            return true;
        }
        trackVelocity(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                multiTouch = true;
                break;
            case MotionEvent.ACTION_MOVE:
                determineTouchStart(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endTouch();
                break;
            default:
                break;
        }
        return touchState != TOUCH_STATE_REST;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        trackVelocity(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                multiTouch = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == TOUCH_STATE_SCROLLING) {
                    float x = event.getX();
                    scrollByClamped(lastMotionX - x);
                    lastMotionX = x;
                } else if (touchState == TOUCH_STATE_REST) {
                    determineTouchStart(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchState == TOUCH_STATE_SCROLLING) {
                    finishScroll(event, true);
                } else if (touchState == TOUCH_STATE_SWIPE) {
                    finishSwipe(event);
                }
                endTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (touchState == TOUCH_STATE_SCROLLING) {
                    finishScroll(event, false);
                }
                endTouch();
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

    private void onTouchDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        lastMotionX = downX;
        multiTouch = false;
        if (!scroller.isFinished()) {
            // Touching a settling page takes it over.
            scroller.forceFinished(true);
            nextPage = -1;
            touchState = TOUCH_STATE_SCROLLING;
        } else if (touchState != TOUCH_STATE_GESTURE) {
            touchState = TOUCH_STATE_REST;
        }
    }

    /**
     * One finger past the touch slop starts paging (mostly sideways) or a swipe (mostly up or
     * down, when a swipe action is set).
     */
    private void determineTouchStart(MotionEvent event) {
        if (multiTouch || event.getPointerCount() != 1 || touchState != TOUCH_STATE_REST || state != ScreenState.NORMAL) {
            return;
        }
        float dx = Math.abs(event.getX() - downX);
        float dy = Math.abs(event.getY() - downY);
        if (dx > touchSlop && dx > dy) {
            touchState = TOUCH_STATE_SCROLLING;
            lastMotionX = event.getX();
            requestParentDisallowInterceptTouchEvent();
        } else if (dy > touchSlop && dy > dx && (swipeGestureEnabled || swipeDownEnabled)) {
            touchState = TOUCH_STATE_SWIPE;
            requestParentDisallowInterceptTouchEvent();
        }
    }

    private void requestParentDisallowInterceptTouchEvent() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Scrolls within the pages, with a third of a page of give at either end.
     */
    private void scrollByClamped(float dx) {
        int min = -getMeasuredWidth() / 3;
        int max = getScrollForPage(Math.max(0, getChildCount() - 1)) + getMeasuredWidth() / 3;
        int target = Math.max(min, Math.min(max, getScrollX() + (int) dx));
        scrollTo(target, 0);
    }

    /**
     * A fling goes one page in its direction; otherwise the page showing more than half wins.
     */
    private void finishScroll(MotionEvent event, boolean allowFling) {
        int width = Math.max(1, getMeasuredWidth());
        int nearest = (getScrollX() + width / 2) / width;
        if (getScrollX() < 0) {
            nearest = 0;
        }
        int target = nearest;
        if (allowFling && velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
            float velocity = velocityTracker.getXVelocity();
            float moved = event.getX() - downX;
            if (Math.abs(velocity) > minFlingVelocity && Math.abs(moved) > touchSlop) {
                target = velocity < 0 ? currentPage + 1 : currentPage - 1;
                snapToPage(target, FLING_SNAP_DURATION);
                return;
            }
        }
        snapToPage(target);
    }

    /**
     * A swipe long or fast enough runs the swipe up (3) or swipe down (4) action.
     */
    private void finishSwipe(MotionEvent event) {
        float moved = event.getY() - downY;
        float velocity = 0.0f;
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
            velocity = velocityTracker.getYVelocity();
        }
        if (Math.abs(moved) < swipeDistance && Math.abs(velocity) < minFlingVelocity) {
            return;
        }
        if (moved < 0) {
            if (swipeGestureEnabled) {
                performGestureAction(3);
            }
        } else if (swipeGestureEnabled || swipeDownEnabled) {
            performGestureAction(4);
        }
    }

    private void endTouch() {
        if (touchState != TOUCH_STATE_GESTURE) {
            touchState = TOUCH_STATE_REST;
        }
        multiTouch = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Hands double taps to the workspace.
     */
    private static final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        private final Workspace workspace;

        DoubleTapListener(Workspace workspace) {
            this.workspace = workspace;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            workspace.onDoubleTap(event);
            return true;
        }
    }
}
