/*
 * Backs the launcher's app drawer as a horizontally paged view that can show three kinds of
 * content: the sorted app list (with drawer folders, a recent-apps row and per-group tab
 * sections), a grid of widgets and shortcuts, or widget providers grouped by package. Data arrives
 * through setAppsList, the onApps* callbacks and bindAppsAndWidgets. Each of these recomputes page
 * counts and asks the base class to rebuild, which calls syncPages to create empty pages and
 * syncPageItems to fill one page at a time. Widget previews are rendered on a thread pool through
 * ThreadPriorityTask and applied when they return, or queued while a drag runs. setupLauncher must
 * run before measuring or binding, since most paths use the launcher.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.R;
import alpha.td.launchern.draggablegridviewpager.PositionComparator;
import alpha.td.launchern.launcher.data.AppEntry;
import alpha.td.launchern.launcher.data.FavoriteManager;
import alpha.td.launchern.launcher.data.GroupDatabase;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.launcher.util.PinyinConverter;
import alpha.td.launchern.launcher.util.PremiumChecker;
import alpha.td.launchern.launcher.util.Slog;
import alpha.td.launchern.launcher.widget.LetterPopup;
import alpha.td.launchern.launcher.widget.RulerView;
import alpha.td.launchern.launcher.widget.WidgetCallback;
import alpha.td.launchern.launcher.widget.WidgetItemInfo;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.WrapperListAdapter;

import com.android.a.TransitionEffect;
import com.android.a.TransitionEffectFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class AppsCustomizePagedView extends PagedViewWithDraggableItems implements View.OnClickListener,
        View.OnKeyListener, DropTarget, DragSource, LauncherCallbacks, WidgetCallback,
        InsetsListener, IconListener, ViewCallback {
    /**
     * Drawer app list shared by every instance because it is static. The constructor replaces it
     * with an empty list, setAppsList swaps in the caller's list without copying it, and addApps,
     * removeApps and updateComponents edit it in place. It must stay sorted by getSortComparator
     * so the binary searches in addApps place new items correctly.
     */
    public static ArrayList apps;
    /**
     * Tuning for the built-in page transition in transformPage. The camera distance is multiplied
     * by scaleFactor, and minScale is the scale a page reaches when fully scrolled off.
     * pivotFraction puts the overscroll pivot at 65% of the page width (mirrored in RTL), and
     * maxRotation is the Y rotation in degrees per unit of overscroll progress.
     */
    private static float cameraDistance = 6500;
    private static float minScale = 0.74F;
    private static float pivotFraction = 0.65F;
    private static float maxRotation = 22;
    /**
     * While true, setAppsList and the onAppsAdded, onAppsRemoved and onAppsUpdated callbacks
     * return without changes. onMeasure also treats the drawer as having app data even when the
     * list is empty.
     */
    public static boolean sLocked = false;
    private DragController dragController;
    private PagedViewIcon pressedIcon;
    /**
     * Set once by computeContentOffsets, so the drag-layer location lookup runs only on the first
     * call after initialization.
     */
    private boolean offsetsComputed;
    /**
     * Measured size minus padding, recorded on the first setup pass of onMeasure. It is used as
     * the AT_MOST bound when pages are measured and to derive widget tile sizes.
     */
    private int contentWidth;
    private int contentHeight;
    private int bubbleSize;
    /**
     * Filled by updatePageCounts. Widget pages hold cellCountX × cellCountY tiles; grouped-widget
     * pages hold columnsPerPage × rowsPerPage entries.
     */
    private int numWidgetPages;
    private int numNewWidgetPages;
    private Toast toast;
    /**
     * True between onDragStart and onDragComplete. While it is set, finished preview batches are
     * queued in deferredLoads instead of touching the pages.
     */
    boolean dragActive;
    /**
     * bulkBinding holds back updatePageCountsAndInvalidate and records the skipped update in
     * pendingDataUpdate, so setBulkBind(false) can run it once.
     */
    private boolean bulkBinding;
    private boolean pendingDataUpdate;
    /**
     * Effect applied by transformPage. transitionEffect holds the page-style name; the value
     * "Standard" selects the built-in shrink-and-fade transform instead.
     */
    private TransitionEffect pageTransformer;
    private String transitionEffect;
    /**
     * Keyed by tab tag ("APPS" or a section name); each value maps an upper-case first letter to
     * an item position. Rebuilt by rebuildSectionIndex and read by scrollToLetter.
     */
    private HashMap pageIndexMap;
    private LetterPopup letterPopup;
    String currentTabTag;
    int numAppsPages;
    WidgetPreviewRenderer previewRenderer;
    /**
     * Selects which kind of pages syncPages builds and how indices, page counts and page
     * descriptions are computed. A value outside the three handled modes makes those paths throw.
     */
    private AppsCustomizeMode contentType = AppsCustomizeMode.Applications;
    /**
     * Position of the middle item on the current page; -1 means not yet computed. onScrollEnded
     * and reloadCurrentTab reset it so the next getCurrentItemIndex call recomputes it, and
     * onMeasure uses it to reopen the matching page.
     */
    private int cachedItemIndex = -1;
    PagedViewInterpolator pageInterpolator = new PagedViewInterpolator(0.5F);
    private AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator(0.9F);
    private DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(4.0F);
    /**
     * The two posted steps that bind and build a widget readied by onWidgetPressed.
     * clearWidgetPlacement removes them if they have not run yet.
     */
    private Runnable configureRunnable = null;
    private Runnable bindRunnable = null;
    /**
     * Info for the pressed widget tile, used by a following drag. widgetPending is set once such a
     * drag starts, which stops onCleared from discarding the placement mid-drag.
     */
    WidgetItemInfo pendingWidget = null;
    private boolean widgetPending = false;
    /**
     * Work held back during a drag: deferredLoads holds PreviewBatch results and deferredRunnables
     * holds Runnables. onDragComplete runs both in insertion order, and cancelLoadTasks drops
     * them.
     */
    private ArrayList deferredLoads = new ArrayList();
    ArrayList deferredRunnables = new ArrayList();
    private Rect tmpRect = new Rect();
    NullObjectPool layoutCache = new NullObjectPool();
    NullPool scrollHelper = new NullPool();
    CanvasPool pageStateOne = new CanvasPool();
    CanvasPool pageStateTwo = new CanvasPool();
    RectPool leftEdge = new RectPool();
    RectPool rightEdge = new RectPool();
    NullPool scrollCache = new NullPool();
    /**
     * Page that was showing when an AppEntry was opened from the grouped-widget view.
     * setContentType uses it to go back to that page.
     */
    private int savedPage = 0;
    /**
     * Folder dragged out of the drawer. handleDropTarget reads its first entry after a successful
     * drop and then clears the list.
     */
    ArrayList pendingFolders = new ArrayList();
    /**
     * Set by syncPages when the device profile has a grid switch and the landscape grid is active.
     * It is passed to each BaseAppsView that createPage builds.
     */
    private boolean useSimplifiedLayout = false;
    /**
     * Whether page backgrounds are opaque. setupPage applies it to newly built pages and
     * setBackgroundsVisible to existing ones.
     */
    boolean backgroundVisible = true;
    private final LayoutInflater inflater;
    private final PackageManager packageManager;
    /**
     * appSections are the per-group tab lists. widgets is the flat list shown in Widgets mode.
     * appEntries groups widget and shortcut items by package for the NewWidgets view.
     */
    ArrayList appSections;
    ArrayList widgets;
    ArrayList appEntries;
    protected IconCache iconProvider;
    private Canvas previewCanvas;
    /**
     * Running ThreadPriorityTask preview loads; each task's taskId is the page it fills.
     */
    ArrayList loadTasks;
    /**
     * Gaps between widget tiles; both equal the device profile's edge padding.
     */
    private int verticalGap;
    private int horizontalGap;
    /**
     * Widget grid size and layout offsets read from the view's styled attributes. cellCountX and
     * cellCountY default to 2, giving four tiles per widget page.
     */
    int cellCountX;
    private int cellCountY;
    private int layoutOffsetX;
    private int layoutOffsetY;
    /**
     * Cell layout used only for measuring and offset calculation; it is never added as a page.
     */
    PagedViewCellLayout cellLayout;

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inflater = LayoutInflater.from(context);
        this.packageManager = context.getPackageManager();
        // Resets the shared static list, so creating a second instance empties the list the first
        // one shows.
        apps = new ArrayList();
        this.appSections = new ArrayList();
        this.widgets = new ArrayList();
        this.appEntries = new ArrayList();
        this.iconProvider = AppHolder.getInstance()
                .getIconCache();
        this.previewCanvas = new Canvas();
        this.loadTasks = new ArrayList();
        // Attributes are read by index 4 to 7 with their defaults, and the array is recycled right
        // after, as TypedArray requires.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppsCustomizePagedView, 0, 0);
        this.verticalGap = AppHolder.getInstance()
                .getDimenUtil().getDeviceProfile().edgePadding;
        this.horizontalGap = this.verticalGap;
        this.cellCountX = a.getInt(4, 2);
        this.cellCountY = a.getInt(5, 2);
        this.layoutOffsetX = a.getInt(6, 0);
        this.layoutOffsetY = a.getInt(7, 0);
        a.recycle();
        this.cellLayout = new PagedViewCellLayout(this.getContext());
        this.pendingSync = false;

        // Makes the drawer reachable by accessibility services when the setting was left on auto.
        // The call needs Jelly Bean or later.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if(this.getImportantForAccessibility() == View.IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
                this.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
        }
    }

    @Override
    protected final void resetPages() {
        // Clears layoutDirty, then reloads scroll speed and the transition after the base reset.
        // The integer resource is divided by 100, so a stored 75 gives a speed of 0.75.
        super.resetPages();
        this.layoutDirty = false;
        this.setScrollSpeed((float)this.getContext().getResources()
                .getInteger(2131492894) / 100.0F);
        this.loadTransitionEffect(false);
    }

    public final void loadTransitionEffect(boolean forceUpdate) {
        // The page-style name is stored first because transformPage compares it with "Standard".
        // forceUpdate is passed through to the effect factory.
        this.transitionEffect = SettingsPrefs.getPageStyle(this.getContext());
        this.pageTransformer = TransitionEffectFactory.getInstance(forceUpdate)
                .getEffect(SettingsPrefs.getTransitionEffect(this.transitionEffect));
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // On phones the top and bottom padding are twice the side padding; large screens keep the
        // inflated padding.
        if (!Launcher.isLargeScreen) {
            DeviceProfile profile = AppHolder.getInstance().getDimenUtil().getDeviceProfile();
            this.setPadding(profile.edgePadding, profile.edgePadding * 2,
                    profile.edgePadding, profile.edgePadding * 2);
        }
    }

    /**
     * Computes the middle item of the current page and caches it. For app pages with 4 columns and
     * 5 rows, page 2 holding 20 items gives 20/2 + 2×20 = 50. Widget indices are offset by
     * apps.size() so onMeasure can tell the two ranges apart: with 30 apps and 2×2 pages, page 1
     * with 4 tiles gives 2 + 4 + 30 = 36. An empty page or no pages yields -1. Any exception, such
     * as a page of an unexpected class, caches 0.
     */
    final int getCurrentItemIndex() {
        try {
            if (this.cachedItemIndex == -1) {
                int index;
                if (this.getChildCount() > 0) {
                    int page = this.getCurrentPageIndex();
                    if (this.contentType != AppsCustomizeMode.Applications && this.contentType != AppsCustomizeMode.NewWidgets) {
                        if (this.contentType != AppsCustomizeMode.Widgets) {
                            throw new RuntimeException("Invalid ContentType");
                        }
                        int appCount = apps.size();
                        GridPageLayout layout = (GridPageLayout) this.getPageAt(page);
                        int pageSize = this.cellCountX * this.cellCountY;
                        int childCount = layout.getChildCount();
                        if (childCount > 0) {
                            index = childCount / 2 + (page * pageSize + appCount);
                        } else {
                            index = -1;
                        }
                    } else {
                        CellChildContainer container = ((BaseAppsView) this.getPageAt(page)).getContainer();
                        int pageSize = this.columnsPerPage * this.rowsPerPage;
                        int childCount = container.getChildCount();
                        if (childCount > 0) {
                            index = childCount / 2 + page * pageSize;
                        } else {
                            index = -1;
                        }
                    }
                } else {
                    index = -1;
                }

                this.cachedItemIndex = index;
            }
        } catch (Exception e) {
            this.cachedItemIndex = 0;
        }

        return this.cachedItemIndex;
    }

    /**
     * Negative values are ignored, so the cache can't be cleared through this method; reset paths
     * assign -1 directly.
     */
    final void setCachedItemIndex(int index) {
        if (index >= 0) {
            this.cachedItemIndex = index;
        }
    }

    /**
     * Recomputes per-mode page counts and the first page of every section. Main app pages hold the
     * optional search-row slots, the apps and the folders: 4 columns, 5 rows, search row on, 45
     * apps and 3 folders give ceil(52/20) = 3 pages. In infinite scroll rowsPerPage becomes
     * Integer.MAX_VALUE / columns, so any non-empty list fits on one page and the product can't
     * overflow. Sections then follow the main pages.
     */
    private void updatePageCounts() {
        DeviceProfile deviceProfile = AppHolder.getInstance().getDimenUtil().getDeviceProfile();
        columnsPerPage = deviceProfile.columns;
        rowsPerPage = deviceProfile.rows;
        // Widget page counts are taken before the infinite-scroll row change, so they use the
        // device rows.
        numNewWidgetPages = (int) Math.ceil((float) this.appEntries.size() / (float) (columnsPerPage * rowsPerPage));
        numWidgetPages = (int) Math.ceil((float) this.widgets.size() / (float) (this.cellCountX * this.cellCountY));
        if (this.infiniteScroll) {
            rowsPerPage = Integer.MAX_VALUE / columnsPerPage;
        }

        int hotseatCount = SettingsPrefs.hasSearchRow(this.getContext()) ? columnsPerPage : 0;
        numAppsPages = (int) Math.ceil((float) (hotseatCount + (apps.size() + LauncherModel.folders.size())) / (float) (columnsPerPage * rowsPerPage));
        int currentStartPage = numAppsPages;

        // Each section takes at least one page. With 3 main pages, a 25-item section followed by
        // an empty one on 4×5 pages gets start pages 3 and 5, and the empty section still counts
        // as one page. A section with null items gets a start page but adds none.
        for (AppSection appSection : (ArrayList<AppSection>) this.appSections) {
            int pageCount = columnsPerPage * rowsPerPage;
            appSection.startPage = currentStartPage;

            if (appSection.items != null) {
                appSection.pageCount = (int) Math.ceil((float) appSection.items.size() / (float) pageCount);

                if (appSection.pageCount == 0) {
                    appSection.pageCount = 1;
                }

                currentStartPage = appSection.pageCount + currentStartPage;
            }
        }
    }

    /**
     * Runs once, and only after initialization; the flag is set before the work so later calls
     * return at once. The offsets start from cellLayout's offsets. The horizontal value adds half
     * the width difference plus the view's x in the drag layer. The vertical value adds the view's
     * y less the drag layer's top padding.
     */
    final void computeContentOffsets() {
        if (!offsetsComputed) {
            if (!this.isInitialized()) {
                return;
            }

            this.offsetsComputed = true;
            int[] position = new int[2];
            int[] contentOffsets = this.cellLayout.calculateOffsets(this.layoutOffsetX, this.layoutOffsetY);
            this.launcher.getDragLayer().getLocationInDragLayer(this, position);
            contentOffsets[0] += (this.getMeasuredWidth() - this.cellLayout.getMeasuredWidth()) / 2 + position[0];
            contentOffsets[1] += position[1] - this.launcher.getDragLayer().getPaddingTop();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // First-time setup happens only while the view is not initialized and some data exists.
        // That means apps (or the locked flag, or a loaded model whose only content is drawer
        // folders) together with at least one widget or grouped entry. Until then, measuring falls
        // straight through to the base class.
        if (!this.isInitialized() && (sLocked || !apps.isEmpty()
                || this.launcher.getModel().isLoaded() && !LauncherModel.folders.isEmpty() && apps.isEmpty())
                && (!widgets.isEmpty() || !this.appEntries.isEmpty())) {
            this.prepareMeasure();
            this.setMeasuredDimension(width, height);
            // The preview renderer is built lazily here because it needs the launcher, which
            // setupLauncher supplies after construction.
            if (this.previewRenderer == null) {
                this.previewRenderer = new WidgetPreviewRenderer(this.launcher);
            }

            this.updateSectionIndex();
            infiniteScroll = SettingsPrefs.isInfiniteScroll(this.launcher);
            DeviceProfile deviceProfile = AppHolder.getInstance().getDimenUtil().getDeviceProfile();
            this.cellLayout.setPadding(padLeft, padTop, padRight, padBottom);
            columnsPerPage = deviceProfile.columns;
            rowsPerPage = deviceProfile.rows;
            this.bubbleSize = deviceProfile.bubbleSize;
            // Same row change as in updatePageCounts, repeated because the device profile rows
            // were just reassigned.
            if (this.infiniteScroll) {
                rowsPerPage = Integer.MAX_VALUE / columnsPerPage;
            }

            this.updatePageCounts();
            this.contentWidth = this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
            this.contentHeight = this.getMeasuredHeight() - this.getPaddingTop() - this.getPaddingBottom();
            int frX = MeasureSpec.makeMeasureSpec(this.contentWidth, MeasureSpec.AT_MOST);
            int frY = MeasureSpec.makeMeasureSpec(this.contentHeight, MeasureSpec.AT_MOST);
            this.cellLayout.measure(frX, frY);
            boolean isTabsHostViewVisible = this.getTabHost().hasRuler();
            // Reopens the page holding the cached item. With 30 apps and 4×5 pages, index 25
            // reopens page 1. Index 35 is a widget index, so with 2×2 pages it gives (35 - 30) / 4
            // = 1. A negative cache reopens page 0.
            int itemIndex = this.cachedItemIndex;
            int page;
            if (itemIndex < 0) {
                page = 0;
            } else if (itemIndex < apps.size()) {
                page = itemIndex / (columnsPerPage * rowsPerPage);
            } else {
                int widgetsPerPage = this.cellCountX * this.cellCountY;
                page = (itemIndex - apps.size()) / widgetsPerPage;
            }

            // The ruler's visibility is passed as the second argument; without a ruler, a
            // ScrollRunnable is also posted to run after this pass.
            this.invalidatePageDataAt(Math.max(0, page), isTabsHostViewVisible);
            if (!isTabsHostViewVisible) {
                this.post(new ScrollRunnable(this));
            }

            // Before Jelly Bean every page gets a hardware layer here, because
            // updateLayerTypes only manages layers on Jelly Bean and later.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                int childCount = this.getChildCount();
                for (int i = 0; i < childCount; ++i) {
                    this.getPageAt(i).setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * With the widget drawer setting on, groups widget providers, custom widgets and shortcut
     * activities into one AppEntry per package, sorts the entries by title and shows the first
     * entry's items in the widget list. With the setting off, filterWidgets builds a flat list
     * instead. Either way, page counts and pages are refreshed afterwards, or deferred during a
     * bulk bind.
     */
    public final void bindAppsAndWidgets(ArrayList items) {
        if (SettingsPrefs.isWidgetDrawerEnabled(this.launcher != null ? this.launcher : this.getContext())) {
            int[] cellCount = new int[2];
            boolean hasProfile;
            DeviceProfile deviceProfile;
            AppHolder app = AppHolder.getInstance();
            DimenUtil dimenUtil;
            // The grid size comes from the device profile when AppHolder, its DimenUtil and the
            // profile all exist. Otherwise it falls back to the saved width and height for the
            // current orientation.
            if (app != null && (dimenUtil = app.getDimenUtil()) != null && (deviceProfile = dimenUtil.getDeviceProfile()) != null) {
                cellCount[0] = (int) deviceProfile.width;
                cellCount[1] = (int) deviceProfile.height;
                hasProfile = true;
            } else {
                hasProfile = false;
            }

            if (!hasProfile) {
                boolean isLandscape = this.launcher.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                if (isLandscape) {
                    cellCount[0] = SettingsPrefs.getLandscapeWidth(this.launcher);
                    cellCount[1] = SettingsPrefs.getLandscapeHeight(this.launcher);
                } else {
                    cellCount[0] = SettingsPrefs.getPortraitWidth(this.launcher);
                    cellCount[1] = SettingsPrefs.getPortraitHeight(this.launcher);
                }
            }

            // appEntries is rebuilt from scratch on each call, so entries from an earlier bind
            // never survive.
            if (this.appEntries != null) {
                this.appEntries.clear();
            } else {
                this.appEntries = new ArrayList();
            }

            if (this.iconProvider == null) {
                this.iconProvider = AppHolder.getInstance().getIconCache();
            }

            // Snapshot of cached icons keyed by component; a hit avoids loading the icon through
            // PackageManager.
            HashMap icons = this.iconProvider != null ? this.iconProvider.snapshotIcons() : null;
            AppHolder widgetState = null;
            for (Object item : items) {
                if (item instanceof AppWidgetProviderInfo) {
                    try {
                        AppWidgetProviderInfo info = (AppWidgetProviderInfo) item;
                        if (widgetState == null) {
                            widgetState = AppHolder.getInstance();
                        }
                        // When widgets are turned off app-wide, provider items are skipped, but
                        // shortcuts and custom widgets are still grouped.
                        if (!widgetState.isWidgetEnabled()) {
                            continue;
                        }
                        info.label = info.label.trim();
                        // Providers reporting a zero or negative minimum size are dropped without
                        // a log, unlike in filterWidgets.
                        if (info.minWidth > 0 && info.minHeight > 0) {
                            int[] spans = Launcher.getWidgetSpan(this.launcher, info);
                            int[] minSpans = Launcher.getWidgetMinSpan(this.launcher, info);
                            // The smaller of the default and minimum span on each axis is tested
                            // against the grid size taken above; a widget that fails the test is
                            // left out.
                            int minSpanX = Math.min(spans[0], minSpans[0]);
                            int minSpanY = Math.min(spans[1], minSpans[1]);
                            if (minSpanX <= cellCount[1] && minSpanY <= cellCount[0]) {
                                String packageName = info.provider.getPackageName();
                                int index = -1;
                                // Linear search by package name, so binding n items costs up to
                                // n×m comparisons for m entries. The first match wins, and later
                                // items from that package join the same entry.
                                for (int i = 0; i < this.appEntries.size(); i++) {
                                    if (TextUtils.equals(((AppEntry) this.appEntries.get(i)).getComponent()
                                            .getPackageName(), packageName)) {
                                        index = i;
                                        break;
                                    }
                                }
                                if (index == -1) {
                                    // Icon order for a new provider entry: the cached snapshot,
                                    // then the provider's icon resource from its package, then the
                                    // system default app icon. A package that can't be found drops
                                    // the widget without a log.
                                    try {
                                        Bitmap bitmap;
                                        Drawable icon;
                                        if (icons != null && icons.size() != 0
                                                && (bitmap = (Bitmap) icons.get(info.provider)) != null) {
                                            icon = new FastBitmapDrawable(bitmap);
                                        } else {
                                            icon = null;
                                        }
                                        if (icon == null) {
                                            ApplicationInfo appInfo = this.packageManager.getApplicationInfo(packageName, 0);
                                            icon = this.packageManager.getDrawable(info.provider.getPackageName(), info.icon,
                                                    appInfo);
                                        }
                                        Resources res = this.launcher.getResources();
                                        if (icon == null) {
                                            icon = res.getDrawable(android.R.mipmap.sym_def_app_icon);
                                        }
                                        AppEntry entry = new AppEntry(info.label, icon, info.provider);
                                        entry.addItem(info);
                                        this.appEntries.add(entry);
                                    } catch (PackageManager.NameNotFoundException e) {
                                    }
                                } else {
                                    ((AppEntry) this.appEntries.get(index)).addItem(info);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                // Custom widgets share one entry under the launcher's own package. It is labelled
                // from a string resource and uses a launcher drawable when the snapshot has no
                // icon.
                if (item instanceof CustomWidgetInfo) {
                    try {
                        CustomWidgetInfo info = (CustomWidgetInfo) item;
                        int[] spans = {info.spanX, info.spanY};
                        int[] minSpans = {info.minSpanX, info.minSpanY};
                        int minSpanX = Math.min(spans[0], minSpans[0]);
                        int minSpanY = Math.min(spans[1], minSpans[1]);
                        if (minSpanX <= cellCount[1] && minSpanY <= cellCount[0]) {
                            int index = -1;
                            for (int i = 0; i < this.appEntries.size(); i++) {
                                if (TextUtils.equals(((AppEntry) this.appEntries.get(i)).getComponent().getPackageName(),
                                        "alpha.td.launchern")) {
                                    index = i;
                                    break;
                                }
                            }
                            if (index == -1) {
                                ComponentName name = new ComponentName("alpha.td.launchern",
                                        "alpha.td.launchern.Launcher");
                                Bitmap bitmap;
                                Drawable icon;
                                if (icons != null && icons.size() != 0 && (bitmap = (Bitmap) icons.get(name)) != null) {
                                    icon = new FastBitmapDrawable(bitmap);
                                } else {
                                    icon = null;
                                }
                                Resources res = this.launcher.getResources();
                                if (icon == null) {
                                    icon = res.getDrawable(2130903041);
                                }
                                AppEntry entry = new AppEntry(res.getString(2131623982), icon, name);
                                entry.addItem(info);
                                this.appEntries.add(entry);
                            } else {
                                ((AppEntry) this.appEntries.get(index)).addItem(info);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                // Any other item is treated as a ResolveInfo shortcut activity. An item of another
                // class fails the cast and is only logged.
                try {
                    ResolveInfo info = (ResolveInfo) item;
                    String packageName = info.activityInfo.applicationInfo.packageName;
                    int index = -1;
                    for (int i = 0; i < this.appEntries.size(); i++) {
                        if (TextUtils.equals(((AppEntry) this.appEntries.get(i)).getComponent().getPackageName(),
                                packageName)) {
                            index = i;
                            break;
                        }
                    }
                    if (index == -1) {
                        ComponentName name = new ComponentName(packageName, info.activityInfo.name);
                        Bitmap bitmap;
                        Drawable icon;
                        if (icons != null && icons.size() != 0 && (bitmap = (Bitmap) icons.get(name)) != null) {
                            icon = new FastBitmapDrawable(bitmap);
                        } else {
                            icon = null;
                        }
                        // Icon order for a shortcut entry: the cached snapshot, then the icon
                        // cache's custom or package icon, then the application icon, then the
                        // system default.
                        if (icon == null) {
                            icon = this.iconProvider.getCustomOrPackageIcon(info);
                            if (icon == null) {
                                icon = info.activityInfo.applicationInfo.loadIcon(this.packageManager);
                            }
                        }
                        Resources res = this.launcher.getResources();
                        if (icon == null) {
                            icon = res.getDrawable(android.R.mipmap.sym_def_app_icon);
                        }
                        // The entry takes the application label, not the activity label, since one
                        // entry stands for the whole package.
                        AppEntry entry = new AppEntry(this.packageManager.getApplicationLabel(info.activityInfo.applicationInfo)
                                .toString(), icon, name);
                        entry.addItem(item);
                        this.appEntries.add(entry);
                    } else {
                        ((AppEntry) this.appEntries.get(index)).addItem(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                // Sorts by title; if the comparator throws, the unsorted order stays.
                Collections.sort(this.appEntries, LauncherModel.getTitleComparator());
            } catch (Exception e) {
            }

            // The widget list is replaced with the first entry's items.
            this.widgets.clear();
            AppEntry firstEntry = this.appEntries.isEmpty() ? null : (AppEntry) this.appEntries.get(0);
            if (firstEntry != null) {
                this.widgets.addAll(firstEntry.getItems());
            }
        } else {
            filterWidgets(items);
        }

        this.updatePageCountsAndInvalidate();
    }

    /**
     * Builds the flat widget list without grouping. Provider widgets need widgets enabled
     * app-wide, a positive minimum size and a fit within the device profile's grid, and each
     * rejection is logged. Custom widgets need only the fit. Anything else, such as a ResolveInfo
     * shortcut, is added unchecked. The list is cleared first, so the result reflects only the
     * given items.
     */
    private void filterWidgets(ArrayList items) {
        AppHolder app = AppHolder.getInstance();
        DeviceProfile profile = app.getDimenUtil().getDeviceProfile();
        widgets.clear();
        for (Object o : items) {
            if (o instanceof AppWidgetProviderInfo) {
                AppWidgetProviderInfo info1 = (AppWidgetProviderInfo) o;
                if (app.isWidgetEnabled()) {
                    info1.label = info1.label.trim();
                    if (info1.minWidth > 0 && info1.minHeight > 0) {
                        int[] spans = Launcher.getWidgetSpan(this.launcher, info1);
                        int[] minSpans = Launcher.getWidgetMinSpan(this.launcher, info1);
                        int minSpanX = Math.min(spans[0], minSpans[0]);
                        int minSpanY = Math.min(spans[1], minSpans[1]);
                        if (minSpanX <= (int) profile.height && minSpanY <= (int) profile.width) {
                            widgets.add(info1);
                            continue;
                        }
                        Log.e("AppsCustomizePagedView", "Widget " + info1.provider + " can not fit on this device (" + info1.minWidth + ", " + info1.minHeight + ")");
                        continue;
                    }
                    Log.e("AppsCustomizePagedView", "Widget " + info1.provider + " has invalid dimensions (" + info1.minWidth + ", " + info1.minHeight + ")");
                }
                continue;
            }
            if (o instanceof CustomWidgetInfo) {
                CustomWidgetInfo info = (CustomWidgetInfo) o;
                int[] spans = new int[]{info.spanX, info.spanY};
                int[] minSpans = new int[]{info.minSpanX, info.minSpanY};
                int minSpanX = Math.min(spans[0], minSpans[0]);
                int minSpanY = Math.min(spans[1], minSpans[1]);
                if (minSpanX <= (int) profile.height && minSpanY <= (int) profile.width) {
                    widgets.add(info);
                    continue;
                }
                Log.e("AppsCustomizePagedView", "Widget can not fit on this device");
                continue;
            }
            widgets.add(o);
        }
    }

    /**
     * Turning bulk binding off runs at most one deferred refresh, however many updates arrived
     * while it was on.
     */
    public final void setBulkBind(boolean bulkBind) {
        if (bulkBind) {
            this.bulkBinding = true;
        } else {
            this.bulkBinding = false;
            if (this.pendingDataUpdate) {
                this.updatePageCountsAndInvalidate();
            }
        }
    }

    /**
     * Before initialization, a layout request lets onMeasure do the first setup. Afterwards, load
     * tasks are cancelled first so previews meant for the old pages can't be applied to rebuilt
     * ones.
     */
    private void updatePageCountsAndInvalidate() {
        if (this.bulkBinding) {
            this.pendingDataUpdate = true;
        } else {
            this.updatePageCounts();

            if (!this.isInitialized()) {
                this.requestLayout();
            } else {
                this.cancelLoadTasks();
                this.invalidatePageData();
            }
            this.pendingDataUpdate = false;
        }
    }

    /**
     * Ignored while the launcher is not ready or the workspace is switching state, so taps during
     * a transition do nothing.
     */
    @Override
    public void onClick(View v) {
        if (this.launcher.isReady() && !this.launcher.getWorkspace().isSwitchingState()) {
            if (v instanceof PagedViewIcon) {
                Object tag = v.getTag();
                if (tag instanceof AppInfo) {
                    AppInfo app = (AppInfo) tag;
                    if (this.pressedIcon != null) {
                        this.pressedIcon.resetIcon();
                    }

                    // For an app icon, startDragFromApp is called with the app's intent, and the
                    // intent is then launched through the launcher's app launcher.
                    this.launcher.startDragFromApp(v, app.intent, app);
                    this.launcher.getAppLauncher().launchIntent(app.intent, null);
                } else if (tag instanceof AppEntry) {
                    AppEntry entry = (AppEntry) tag;
                    if (this.pressedIcon != null) {
                        this.pressedIcon.resetIcon();
                    }

                    this.widgets.clear();
                    this.widgets.addAll(entry.getItems());
                    this.savedPage = this.currentPage;
                    this.setContentType(AppsCustomizeMode.Widgets);
                    this.notifyDataChanged();
                }
            } else if (v instanceof PagedViewWidget) {
                // The previous toast is cancelled so repeated taps show one hint instead of
                // stacking them.
                if (this.toast != null) {
                    this.toast.cancel();
                }

                this.toast = Toast.makeText(this.getContext(), 2131623993, Toast.LENGTH_SHORT);
                this.toast.show();
                // Tap feedback bounces the preview image down by a dimension resource over 125 ms
                // and back over 100 ms. The grouped-widget view skips it.
                if (this.contentType != AppsCustomizeMode.NewWidgets) {
                    float voffset = (float) this.getResources().getDimensionPixelSize(2131427496);
                    ImageView image = (ImageView) v.findViewById(R.id.widget_preview);
                    AnimatorSet bounce = AnimatorFactory.createAnimatorSet();
                    ValueAnimator tyuis = AnimatorFactory.createAnimator(image, "translationY", new float[]{voffset});
                    tyuis.setDuration(125L);
                    ValueAnimator tyuid = AnimatorFactory.createAnimator(image, "translationY", new float[]{0.0F});
                    tyuid.setDuration(100L);
                    bounce.play(tyuis).before(tyuid);
                    bounce.setInterpolator(new AccelerateInterpolator());
                    bounce.start();
                }
            }

        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return KeyHandler.handleKey(v, keyCode, event);
    }

    @Override
    protected final void handleMotionEvent(MotionEvent ev) {
    }

    private void registerDragSource(View v) {
        this.launcher.getWorkspace().setupDragTarget(v);
        this.launcher.getWorkspace().setDragSource(v, this);
    }

    /**
     * Readies the pressed widget before any drag starts; earlier pending state is cleared first.
     * On Jelly Bean MR1 and later, an options bundle carries min and max sizes from the DragFrame
     * bounds less the widget's default padding in dp: at density 2, 8 px padding each side removes
     * 8 dp. Providers with a configure activity only keep the bundle. Others get the bind and
     * view-creation steps posted at once with widgetLoadState 0, which clearWidgetPlacement uses
     * to undo them.
     */
    @Override
    public final void onWidgetPressed(View v) {
        if (this.pendingWidget != null) {
            this.clearWidgetPlacement(false);
        }

        ItemInfo tag2 = (ItemInfo) v.getTag();
        if (tag2 instanceof WidgetItemInfo) {
            // A new WidgetItemInfo is built from the tile's tag, and spans are then read from this
            // new object rather than the tile.
            this.pendingWidget = new WidgetItemInfo((WidgetItemInfo) v.getTag());
            WidgetItemInfo pendingInfo = this.pendingWidget;
            AppWidgetProviderInfo info = pendingInfo.providerInfo;
            Bundle sizes;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                DragFrame.computeBounds(this.launcher, pendingInfo.spanX, pendingInfo.spanY, this.tmpRect);
                Rect ret = AppWidgetHostView.getDefaultPaddingForWidget(this.launcher, pendingInfo.componentName, null);
                float density = this.getResources().getDisplayMetrics().density;
                int hor_padding = (int) ((float) (ret.left + ret.right) / density);
                int ver_padding = (int) ((float) (ret.top + ret.bottom) / density);
                sizes = new Bundle();
                sizes.putInt("appWidgetMinWidth", this.tmpRect.left - hor_padding);
                sizes.putInt("appWidgetMinHeight", this.tmpRect.top - ver_padding);
                sizes.putInt("appWidgetMaxWidth", this.tmpRect.right - hor_padding);
                sizes.putInt("appWidgetMaxHeight", this.tmpRect.bottom - ver_padding);
            } else {
                sizes = null;
            }

            if (info.configure != null) {
                pendingInfo.options = sizes;
            } else {
                this.widgetLoadState = 0;
                this.bindRunnable = new WidgetBindRunnable(this, sizes, pendingInfo);
                this.post(this.bindRunnable);
                this.configureRunnable = new WidgetViewCreateRunnable(this, info, pendingInfo);
                this.post(this.configureRunnable);
            }
        }

    }

    /**
     * Undoes the steps done so far for the pending widget, keyed by widgetLoadState. State 0
     * removes both posted runnables. State 1 deletes any allocated widget id and removes the view
     * step. State 2 also deletes the id and removes the host view from the drag layer. Passing
     * true, as a successful drop does, skips the undo but still resets the state, id and pending
     * info.
     */
    private void clearWidgetPlacement(boolean cleanFolder) {
        if (!cleanFolder) {
            WidgetItemInfo widgetHostView = this.pendingWidget;
            this.pendingWidget = null;
            if (this.widgetLoadState == 0) {
                this.removeCallbacks(this.bindRunnable);
                this.removeCallbacks(this.configureRunnable);
            } else if (this.widgetLoadState == 1) {
                if (this.appWidgetId != -1) {
                    this.launcher.getAppWidgetHost().deleteAppWidgetId(this.appWidgetId);
                }

                this.removeCallbacks(this.configureRunnable);
            } else if (this.widgetLoadState == 2) {
                if (this.appWidgetId != -1) {
                    this.launcher.getAppWidgetHost().deleteAppWidgetId(this.appWidgetId);
                }

                // The pending field was cleared above, so the host view is taken from the local
                // copy captured first.
                this.launcher.getDragLayer().removeView(widgetHostView.hostView);
            }
        }

        this.widgetLoadState = -1;
        this.appWidgetId = -1;
        this.pendingWidget = null;
        PagedViewWidget.resetState();
    }

    @Override
    public final void onCleared() {
        // A widget whose drag has started is left alone here; onDrop and onDragExit clear it
        // instead.
        if (!this.widgetPending) {
            this.clearWidgetPlacement(false);
        }

    }

    /**
     * Adds drawer-specific work after the base class accepts the drag. Icons, folders and text
     * views become workspace drag sources, a dragged folder is remembered in pendingFolders, and
     * widget tiles start a preview drag. A tile whose preview has not loaded, or a provider widget
     * without pending info from onWidgetPressed, refuses the drag and returns false. An accepted
     * drag posts PressedIconClearRunnable 150 ms later.
     */
    @Override
    protected final boolean onStartDrag(View v) {
        boolean started;
        if (!super.onStartDrag(v)) {
            started = false;
        } else {
            if (v instanceof PagedViewIcon) {
                this.registerDragSource(v);
            } else if (v instanceof FolderIcon) {
                this.registerDragSource(v);
                FolderInfo folderInfo = ((FolderIcon) v).getInfo();
                this.pendingFolders.add(folderInfo);
            } else if (v instanceof PagedViewWidget) {
                this.widgetPending = true;
                ImageView iv = (ImageView) v.findViewById(R.id.widget_preview);
                ItemInfo tag2 = (ItemInfo) v.getTag();
                boolean dragStarted;
                startDrag: {
                    if (iv.getDrawable() == null) {
                        this.widgetPending = false;
                        dragStarted = false;
                    } else {
                        float scale1 = 1.0F;
                        Bitmap preview;
                        Point p;
                        if (tag2 instanceof WidgetItemInfo) {
                            if (this.pendingWidget == null) {
                                dragStarted = false;
                                break startDrag;
                            }

                            WidgetItemInfo pendingInfo = this.pendingWidget;
                            int spanX = pendingInfo.spanX;
                            int spanY = pendingInfo.spanY;
                            int[] size = this.launcher.getWorkspace().findSpace(spanX, spanY, true);
                            FastBitmapDrawable drawable = (FastBitmapDrawable) iv.getDrawable();
                            // The drag preview may be 25% wider than the tile image but no wider
                            // than the free space found on the workspace: a 200 px image with 240
                            // px of space gives 240.
                            int maxWidth = Math.min((int) ((float) drawable.getIntrinsicWidth() * 1.25F), size[0]);
                            Math.min((int) ((float) drawable.getIntrinsicHeight() * 1.25F), size[1]);
                            int[] previewSizeBeforeScale = new int[1];
                            Slog.log("apply_widget", "apply_widget_00");
                            preview = this.previewRenderer.generateWidgetPreview(pendingInfo.componentName, pendingInfo.previewImage,
                                    pendingInfo.icon, spanX, spanY, maxWidth, null, previewSizeBeforeScale);
                            // scale1 shrinks the drag shadow to the rendered width. A preview
                            // narrower than the tile is shifted right by half the difference:
                            // width 180 on a 200 px tile gives an offset of 10.
                            int width = Math.min(previewSizeBeforeScale[0], this.previewRenderer.getMaxWidthForPage(spanX));
                            scale1 = (float) width / (float) preview.getWidth();
                            if (width < drawable.getIntrinsicWidth()) {
                                int xoffset = (drawable.getIntrinsicWidth() - width) / 2;
                                p = new Point(xoffset, 0);
                            } else {
                                p = null;
                            }
                            tag2 = pendingInfo;
                        } else if (tag2 instanceof ShortcutItemInfo) {
                            ShortcutItemInfo originalShortcutItemInfo = (ShortcutItemInfo) v.getTag();
                            int spanX = tag2.spanX;
                            int spanY = tag2.spanY;
                            int[] size = this.launcher.getWorkspace().findSpace(spanX, spanY, true);
                            FastBitmapDrawable drawable = (FastBitmapDrawable) iv.getDrawable();
                            int maxWidth = Math.min((int) ((float) drawable.getIntrinsicWidth() * 1.25F), size[0]);
                            Math.min((int) ((float) drawable.getIntrinsicHeight() * 1.25F), size[1]);
                            int[] previewSizeBeforeScale = new int[1];
                            Slog.log("apply_widget", "apply_widget_00");
                            preview = this.previewRenderer.generateWidgetPreview(new ComponentName(this.launcher, Launcher.class),
                                    ItemSpanResolver.getIcon(originalShortcutItemInfo.info), 2130903041, spanX, spanY, maxWidth,
                                    null, previewSizeBeforeScale);
                            int width = Math.min(previewSizeBeforeScale[0], this.previewRenderer.getMaxWidthForPage(spanX));
                            scale1 = (float) width / (float) preview.getWidth();
                            if (width < drawable.getIntrinsicWidth()) {
                                int xoffset = (drawable.getIntrinsicWidth() - width) / 2;
                                p = new Point(xoffset, 0);
                            } else {
                                p = null;
                            }
                        } else {
                            // App shortcuts drag a plain copy of the activity icon and are set to
                            // one cell.
                            AppShortcutInfo originalAppShortcutInfo = (AppShortcutInfo) v.getTag();
                            Drawable icon = this.iconProvider.getActivityIcon(originalAppShortcutInfo.activityInfo);
                            preview = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                            this.previewCanvas.setBitmap(preview);
                            this.previewCanvas.save();
                            WidgetPreviewRenderer.drawDrawableToBitmap(icon, preview, 0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                            this.previewCanvas.restore();
                            this.previewCanvas.setBitmap(null);
                            tag2.spanY = 1;
                            tag2.spanX = 1;
                            p = null;
                        }

                        // Only provider widgets without their own preview image are passed as
                        // uncached to the workspace.
                        boolean cached = !(tag2 instanceof WidgetItemInfo) || ((WidgetItemInfo) tag2).previewImage != 0;
                        // The workspace receives a same-size copy, and both bitmaps are recycled
                        // once the drag has started, so neither call may hold on to them after
                        // returning.
                        Bitmap b = Bitmap.createScaledBitmap(preview, preview.getWidth(), preview.getHeight(), false);
                        this.launcher.setDragEnabled(false);
                        this.launcher.getWorkspace().addDragItem(tag2, b, cached);
                        this.dragController.startDragAnimation(iv, preview, this, tag2, DragController.ANIMATION_STYLE, p, scale1);
                        b.recycle();
                        preview.recycle();
                        dragStarted = true;
                    }
                }
                if (!dragStarted) {
                    return false;
                }
            } else if (v instanceof BubbleTextView) {
                this.registerDragSource(v);
            }

            this.postDelayed(new PressedIconClearRunnable(this), 150L);
            started = true;
        }
        return started;
    }

    /**
     * Ends drag mode unless the drop succeeded onto the workspace or a delete target. A folder
     * dropped on a delete target is removed and its apps return to the drawer. A folder dropped on
     * the workspace leaves the drawer's folder map and is announced by broadcast with its title
     * and each component once, duplicates dropped.
     */
    private void handleDropTarget(View target, boolean isFlingToDelete, boolean success) {
        if (isFlingToDelete || !success || target != this.launcher.getWorkspace() && !(target instanceof DeleteDropTarget)) {
            this.launcher.exitDragMode();
        }
        this.launcher.updateDragState(false, false);
        if (this.pendingFolders.size() > 0 && success && target instanceof DeleteDropTarget) {
            this.removeFolder((FolderInfo) this.pendingFolders.get(0));
            this.pendingFolders.clear();
        } else if (this.pendingFolders.size() > 0 && success && target == this.launcher.getWorkspace()) {
            FolderInfo folder = (FolderInfo) this.pendingFolders.get(0);
            long id = folder.id;
            LauncherModel.folders.remove(Long.valueOf(id));
            ArrayList components = new ArrayList();
            for (DragItem item : folder.items) {
                ComponentName component = item.intent.getComponent();
                if (!components.contains(component)) {
                    components.add(component);
                }
            }
            // Hands the dropped drawer folder over to the workspace
            Intent intent = new Intent("alpha.td.launchern.ACTION_DRAWER_ADD_FOLDER_EVENT");
            intent.putExtra("extra_refresh_allapps_view", true);
            intent.putExtra("intent_key_title", folder.title);
            intent.putParcelableArrayListExtra("intent_key_apps", components);
            this.launcher.sendBroadcast(intent);
            this.pendingFolders.clear();
        }
    }

    @Override
    public final View getAnchorView() {
        return null;
    }

    /**
     * A wait-in-3D start cancels preview loads. The letter popup is hidden when any drag begins.
     */
    @Override
    public final void onDragStart(Launcher launcher, boolean stillDragging, boolean waitIn3D) {
        this.dragActive = true;
        if (waitIn3D) {
            this.cancelLoadTasks();
        }

        if (this.letterPopup != null) {
            this.letterPopup.hide();
        }

    }

    @Override
    public final void onDragCancel(Launcher launcher, boolean stillDragging) {
    }

    @Override
    public final void onScrollProgress(float progress) {
    }

    /**
     * Applies every preview batch and runnable held back during the drag, in arrival order, then
     * empties both queues so nothing runs twice. Long press stays off after a wait-in-3D drag.
     */
    @Override
    public final void onDragComplete(Launcher launcher, boolean success, boolean waitIn3D) {
        this.dragActive = false;

        for (PreviewBatch batch : (ArrayList<PreviewBatch>) this.deferredLoads) {
            this.applyWidgetPreviews(batch);
        }

        this.deferredLoads.clear();
        for (Runnable runnable : (ArrayList<Runnable>) this.deferredRunnables) {
            runnable.run();
        }

        this.deferredRunnables.clear();
        this.longPressEnabled = !waitIn3D;
    }

    /**
     * Flings to delete are ignored here. A failed drop onto the current workspace screen calls
     * setLauncherBlocked(false) when the item no longer fits there, and marks the drag object as
     * needing no cleanup. A successful drop keeps the bound widget; a failed one undoes it.
     */
    @Override
    public final void onDrop(View source, DragObject d, boolean isFlingToDelete, boolean success) {
        if (!isFlingToDelete) {
            this.handleDropTarget(source, false, success);
            if (!success) {
                boolean showOutOfSpaceMessage = false;
                if (source instanceof Workspace) {
                    int currentScreen = this.launcher.getCurrentScreen();
                    CellLayout layout = (CellLayout) ((Workspace) source).getChildAt(currentScreen);
                    ItemInfo info = (ItemInfo) d.dragInfo;
                    if (layout != null) {
                        CellLayout.prepareItem(info);
                        showOutOfSpaceMessage = !layout.isAreaAvailable(null, info.spanX, info.spanY);
                    }
                }

                if (showOutOfSpaceMessage) {
                    this.launcher.setLauncherBlocked(false);
                }

                d.needsCleanup = false;
            }

            this.clearWidgetPlacement(success);
            this.widgetPending = false;
        }
    }

    /**
     * Treated as a fling to delete so drag mode always ends, and any readied widget is undone.
     */
    @Override
    public final void onDragExit() {
        this.handleDropTarget(null, true, true);
        this.clearWidgetPlacement(false);
        this.widgetPending = false;
    }

    @Override
    public final boolean isDropEnabled() {
        return true;
    }

    /**
     * A drag of a widget tile starts from the drawer.
     */
    @Override
    public final boolean onDragStart(int x, int y, int dragAction) {
        return true;
    }

    @Override
    public final boolean isDragEnabled() {
        // Long press is turned off after a wait-in-3D drag and back on when a scroll ends.
        return this.longPressEnabled;
    }

    @Override
    public final void onDragMove() {
    }

    /**
     * The drag that started here is over: drag mode ends and the widget readied for it is undone
     * (the pages place only items they already hold).
     */
    @Override
    public final void onDragEnd() {
        this.onDragExit();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops preview loads so no task writes to pages after the view leaves the window.
        this.cancelLoadTasks();
    }

    /**
     * Cancels all preview loads, then empties every widget grid page and sets its flag in
     * pageLoadStates, the same way cancelLoadTasks does for single pages.
     */
    public final void cancelAllPageLoads() {
        this.cancelLoadTasks();
        int childCount = this.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View view = this.getPageAt(i);
            if (view instanceof GridPageLayout) {
                ((GridPageLayout) view).reset();
                this.pageLoadStates.set(i, true);
            }
        }

    }

    /**
     * cancel(false) does not interrupt running work; the background loop stops at its next
     * isCancelled check. Each cancelled task's page is reset and its pageLoadStates flag set. The
     * deferred queues are dropped as well, since their batches belong to the cancelled loads.
     */
    private void cancelLoadTasks() {
        Iterator iter = this.loadTasks.iterator();

        while (iter.hasNext()) {
            ThreadPriorityTask task = (ThreadPriorityTask) iter.next();
            task.cancel(false);
            iter.remove();
            this.pageLoadStates.set(task.taskId, true);
            View pageLayout = this.getPageAt(task.taskId);
            if (pageLayout instanceof GridPageLayout) {
                ((GridPageLayout) pageLayout).reset();
            }
        }

        this.deferredLoads.clear();
        this.deferredRunnables.clear();
    }

    /**
     * Keeps the current page when the mode is unchanged. Switching from the widget grid back to
     * the grouped view, with new widgets enabled, returns to savedPage; any other switch starts at
     * page 0. The grouped view always hides the search bar.
     */
    public final void setContentType(AppsCustomizeMode type) {
        int page = this.getCurrentPageIndex();
        if (this.contentType != type) {
            page = Launcher.isNewWidgetsEnabled && this.contentType == AppsCustomizeMode.Widgets && type == AppsCustomizeMode.NewWidgets ? this.savedPage : 0;
        }

        this.contentType = type;
        if (this.contentType == AppsCustomizeMode.NewWidgets) {
            this.showSearchBar = false;
        } else {
            this.updateSectionIndex();
        }

        this.invalidatePageDataAt(page, true);
    }

    public final AppsCustomizeMode getContentType() {
        return this.contentType;
    }

    /**
     * While scrolling, tasks for pages on the side being moved towards get the distance-based
     * priority from getPageTaskPriority, and all others get 19. Moving from page 2 to 3, tasks for
     * pages 2 and up are ranked and those below 2 are demoted.
     */
    @Override
    protected final void updateLoadPriorities(int pageIndex, int direction, int offset) {
        super.updateLoadPriorities(pageIndex, direction, offset);

        for (Object loadTask : this.loadTasks) {
            ThreadPriorityTask task = (ThreadPriorityTask) loadTask;
            int taskPage = task.taskId;
            if (this.nextPage > this.currentPage && taskPage >= this.currentPage
                    || this.nextPage < this.currentPage && taskPage <= this.currentPage) {
                task.setPriority(this.getPageTaskPriority(taskPage));
                continue;
            }
            task.setPriority(19);
        }

    }

    /**
     * Shows on the ruler the range from the first to the last item on the page, as pinyin ruler
     * labels. This happens only in paged app mode with a visible ruler. An item without an
     * ItemInfo tag contributes an empty label.
     */
    @Override
    protected final void updateRulerLabels(int page) {
        super.updateRulerLabels(page);
        if (this.contentType == AppsCustomizeMode.Applications && !this.infiniteScroll) {
            RulerView ruler = this.getTabHost().getRuler();
            if (ruler.getVisibility() == View.VISIBLE) {
                ViewGroup pageview = (ViewGroup) this.getPageAt(page);
                if (pageview != null && pageview instanceof BaseAppsView) {
                    CellChildContainer layout = (CellChildContainer) pageview.getChildAt(0);
                    if (layout != null && layout.getChildCount() > 0) {
                        View firstChild = layout.getChildAt(0);
                        View lastChild = layout.getChildAt(layout.getChildCount() - 1);
                        String start;
                        if (firstChild != null && firstChild.getTag() instanceof ItemInfo) {
                            ItemInfo info = (ItemInfo) firstChild.getTag();
                            start = PinyinConverter.getInstance().toRulerLabel((String) info.title);
                        } else {
                            start = "";
                        }
                        String end;
                        if (lastChild != null && lastChild.getTag() instanceof ItemInfo) {
                            ItemInfo info = (ItemInfo) lastChild.getTag();
                            end = PinyinConverter.getInstance().toRulerLabel((String) info.title);
                        } else {
                            end = "";
                        }

                        if (ruler != null) {
                            ruler.setHighlightRange(start, end);
                        }
                    }
                }
            }
        }
    }

    private static void setChildrenVisibility(ViewGroup grid, int visibility) {
        int size = grid.getChildCount();
        for (int i = 0; i < size; i++) {
            View child = grid.getChildAt(i);
            child.setVisibility(visibility);
        }
    }

    /**
     * On large screens, the grid is sized from the device profile and measured with its children
     * hidden. It then gets a tinted nine-patch background whose alpha follows backgroundVisible.
     * Side padding is 6 dp, except in default sort with wide margins in app mode, where the right
     * side gets 26 dp, or 29 dp on large screens.
     */
    private void setupPage(BaseAppsView layout) {
        if (Launcher.isLargeScreen) {
            DeviceProfile profile = AppHolder.getInstance().getDimenUtil().getDeviceProfile();
            layout.setGridSize(columnsPerPage, profile.rows);
            setChildrenVisibility(layout, View.GONE);
            int childWidthSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.AT_MOST);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.AT_MOST);
            layout.measure(childWidthSpec, childHeightSpec);
            NinePatchDrawable mBackground = (NinePatchDrawable) launcher.getResources().getDrawable(2130837672);
            mBackground.setColorFilter(SettingsPrefs.getTintColor(launcher), PorterDuff.Mode.MULTIPLY);
            if (mBackground != null) {
                mBackground.setAlpha(backgroundVisible ? 255 : 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    layout.setBackground(mBackground);
                } else {
                    layout.setBackgroundDrawable(mBackground);
                }
            }
            setChildrenVisibility(layout, View.VISIBLE);
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        if (SettingsPrefs.getSortMode(launcher) == 0 && contentType == AppsCustomizeMode.Applications
                && SettingsPrefs.isWideMargin(launcher)) {
            int paddingLR = DimenUtil.toPixels(6, metrics);
            int paddingLR_R = DimenUtil.toPixels(Launcher.isLargeScreen ? 29 : 26, metrics);
            layout.setPadding(paddingLR, 0, paddingLR_R, 0);
        } else {
            int padding = DimenUtil.toPixels(6, metrics);
            layout.setPadding(padding, 0, padding, 0);
        }
    }

    /**
     * Fills the first row of page 0 with recently used apps and returns how many slots were bound.
     * Recents come from FavoriteManager entries, whose part before the first "/" is a package;
     * indexOf picks the first drawer app of that package. Missing slots are padded with untitled
     * placeholders, the first of them with a placeholder icon. Untitled slots are neither
     * clickable nor long-clickable.
     */
    private int fillRecentApps() {
        if (!(getPageAt(0) instanceof BaseAppsView))
            return 0;
        BaseAppsView layout = (BaseAppsView) getPageAt(0);
        boolean isRtl = isLayoutRtl();
        List allApps = AppsCustomizePagedView.apps;
        Context context = this.getContext();
        int columns = this.columnsPerPage;
        ArrayList recentApps = new ArrayList(columns);
        ArrayList packageNames = new ArrayList(columns);
        List slots = recentApps;
        for (Object o : allApps) {
            AppInfo app = (AppInfo) o;
            if (app == null) {
                slots = null;
                break;
            }
            // packageNames runs parallel to the app list, so an index found in it also indexes
            // allApps.
            packageNames.add(app.componentName.getPackageName());
        }
        if (slots != null) {
            if (Build.VERSION.SDK_INT > 1) {
                for (String recent : (List<String>) FavoriteManager.getInstance(context).getRecent()) {
                    int index = packageNames.indexOf(recent.split("/")[0]);
                    if (index >= 0) {
                        recentApps.add((AppInfo) allApps.get(index));
                    }
                    if (recentApps.size() == columns) {
                        break;
                    }
                }
            } else {
                // Alternative source: the system's recent task list, with its first entry removed
                // before matching by package.
                List<ActivityManager.RecentTaskInfo> recentTasks = ((ActivityManager) context.getSystemService("activity"))
                        .getRecentTasks(15, 0);
                recentTasks.remove(0);
                for (ActivityManager.RecentTaskInfo task : recentTasks) {
                    int index = packageNames.indexOf(task.baseIntent.getComponent().getPackageName());
                    if (index >= 0) {
                        recentApps.add((AppInfo) allApps.get(index));
                    }
                    if (recentApps.size() == columns) {
                        break;
                    }
                }
            }
            // Pad the row with empty slots; the first one shows a placeholder icon
            while (recentApps.size() < columns) {
                AppInfo placeholder = new AppInfo();
                placeholder.icon = null;
                placeholder.title = null;
                placeholder.intent = new Intent();
                if (recentApps.size() == 0) {
                    placeholder.icon = BitmapFactory.decodeResource(getResources(), 2130837675);
                }
                recentApps.add(placeholder);
            }
        }
        int idx = 0;
        // A slot whose view is already found under its number is rebound in place. Otherwise a new
        // icon is inflated and placed at column idx % columns of row idx / columns, mirrored in
        // RTL.
        for (AppInfo info : (List<AppInfo>) slots) {
            PagedViewIcon icon = (PagedViewIcon) layout.findViewById(idx);
            if (icon != null) {
                idx++;
                icon.bind(info, this);
                icon.setClickable(info.title != null);
                icon.setLongClickable(info.title != null);
                continue;
            }
            icon = (PagedViewIcon) inflater.inflate(2130968621, layout, false);
            icon.init();
            icon.bind(info, this);
            icon.setOnClickListener(this);
            icon.setOnLongClickListener(this);
            icon.setClickable(info.title != null);
            icon.setLongClickable(info.title != null);
            int cellXPos = idx % this.columnsPerPage;
            int cellYPos = idx / this.columnsPerPage;
            if (isRtl) {
                cellXPos = this.columnsPerPage - cellXPos - 1;
            }
            CellLayout.LayoutParams lp = new CellLayout.LayoutParams(cellXPos, cellYPos, 1, 1);
            layout.addViewToCellLayout(icon, -1, idx, lp, false);
            idx++;
        }
        return idx;
    }

    @Override
    public final void refreshRecentApps() {
        fillRecentApps();
    }

    /**
     * Fills one paged app grid. The app tab uses apps; a section tab uses its section list and
     * start page, and falls back to apps if no section matches. On the app tab, page 0 begins with
     * the recent row and the folders, so it shows fewer apps. Example with 4×5 pages, 3 folders
     * and a 4-slot recent row: page 0 shows apps 0 to 12 after 7 leading slots, and page 1 shows
     * apps 13 to 32.
     */
    private void bindPageItems(int page) {
        BaseAppsView layout = (BaseAppsView) getPageAt(page);
        this.setPadding(0, 0, 0, 0);
        ArrayList list = new ArrayList();
        int startPage;
        if (!TextUtils.equals(layout.tabTag, "APPS")) {
            boolean found = false;
            startPage = 0;
            for (AppSection section : (ArrayList<AppSection>) this.appSections) {
                if (TextUtils.equals(layout.tabTag, section.name)) {
                    list.addAll(section.items);
                    startPage = section.startPage;
                    found = true;
                    break;
                }
            }
            if (!found) {
                list.addAll(apps);
            }
        } else {
            list.addAll(apps);
            startPage = 0;
        }

        layout.clearGrid();
        boolean isRtl = this.isLayoutRtl();
        int folderCount = LauncherModel.folders.size();
        if (!TextUtils.equals(layout.tabTag, "APPS")) {
            folderCount = 0;
        }

        int recentCount = 0;
        if (SettingsPrefs.hasSearchRow(this.getContext())) {
            recentCount = this.columnsPerPage;
            if (!TextUtils.equals(layout.tabTag, "APPS")) {
                recentCount = 0;
            }

            // The recent row is filled only when page 0 is bound, and this view is then registered
            // with the launcher as a LauncherCallbacks listener.
            if (page == 0 && recentCount > 0) {
                this.fillRecentApps();
                this.launcher.addListener((LauncherCallbacks) this);
            }
        }

        int numItemsPerPage = this.columnsPerPage * this.rowsPerPage;
        int startIndex = (page - startPage) * numItemsPerPage;
        int endIndex = Math.min(startIndex + numItemsPerPage - folderCount - recentCount, list.size());
        // Pages after the first are shifted back by the leading slots of page 0, so no app is
        // skipped or shown twice.
        if (page > 0) {
            startIndex = (page - startPage) * numItemsPerPage - folderCount - recentCount;
            endIndex = Math.min(startIndex + numItemsPerPage, list.size());
        }

        if (SettingsPrefs.getSortMode(this.launcher) == 0) {
            SettingsPrefs.isWideMargin(this.launcher);
        }

        ((ViewGroup.MarginLayoutParams) this.getLayoutParams())
                .setMargins(0, 0, 0, this.launcher.getResources().getDimensionPixelOffset(2131427492));
        int folderIndex = recentCount;
        if (page == 0) {
            // Folders are sorted with FolderOrderComparator and placed right after the recent row.
            List folderEntries = new ArrayList(LauncherModel.folders.entrySet());
            Collections.sort(folderEntries, new FolderOrderComparator(this));

            for (Map.Entry entry : (List<Map.Entry>) folderEntries) {
                FolderInfo folderInfo = (FolderInfo) entry.getValue();
                FolderIcon newFolder = FolderIcon.createFromInfo(this.launcher, layout, folderInfo);
                FolderIcon.placeholder();
                newFolder.setIconVisible(true);
                newFolder.setOnLongClickListener(this);
                newFolder.setOnTouchListener(this);
                newFolder.setOnKeyListener(this);
                newFolder.setIconVisible(SettingsPrefs.isFolderIconsVisible(this.launcher));
                int cellX = folderIndex % this.columnsPerPage;
                int cellY = folderIndex / this.columnsPerPage;
                if (isRtl) {
                    cellX = this.columnsPerPage - cellX - 1;
                }

                CellLayout.LayoutParams lp = new CellLayout.LayoutParams(cellX, cellY, 1, 1);
                layout.addViewToCellLayout(newFolder, -1, folderIndex, lp, false);
                ++folderIndex;
            }
        }

        ArrayList boundApps = new ArrayList();
        ArrayList boundIcons = new ArrayList();

        for (int i = startIndex; i < endIndex; ++i) {
            AppInfo info = null;
            // An entry that is not an AppInfo, or an index past the list, leaves info null, and
            // the slot is skipped.
            try {
                info = (AppInfo) list.get(i);
            } catch (Exception e) {
            }

            if (info != null) {
                PagedViewIcon icon1 = (PagedViewIcon) this.inflater.inflate(2130968621, layout, false);
                icon1.bind(info, this);
                icon1.setOnClickListener(this);
                icon1.setOnLongClickListener(this);
                icon1.setOnTouchListener(this);
                icon1.setOnKeyListener(this);
                // Icons of components covered by the active icon theme are passed to
                // markIconDragged.
                if (this.iconProvider.getIconTheme() != null && info.intent != null && info.intent.getComponent() != null
                        && this.iconProvider.getIconTheme().isThemed(info.intent.getComponent())) {
                    this.launcher.markIconDragged(icon1);
                }

                // The cell is the position on this page, pushed past the folder and recent slots
                // on page 0, and mirrored in RTL.
                int index = i - startIndex;
                if (page == 0) {
                    index += folderCount + recentCount;
                }

                int cellX = index % this.columnsPerPage;
                int cellY = index / this.columnsPerPage;
                if (isRtl) {
                    cellX = this.columnsPerPage - cellX - 1;
                }

                CellLayout.LayoutParams lp = new CellLayout.LayoutParams(cellX, cellY, 1, 1);
                layout.addViewToCellLayout(icon1, -1, i + folderCount + recentCount, lp, false);
                boundApps.add(info);
                boundIcons.add(info.icon);
            }
        }

        this.updateLayerTypes();
    }

    /**
     * Counts how far a page is from the page being scrolled to, measured beyond the nearest
     * pending load. With the working page at 2 and tasks for pages 4 and 5, page 4 gives 0 and
     * page 5 gives 1. With no tasks the minimum stays Integer.MAX_VALUE, so every page gives 0.
     */
    private int getPageDistance(int pageIndex) {
        int workingPage = this.currentPage;
        if (this.nextPage >= 0) {
            workingPage = this.nextPage;
        }

        int minimumDistance = Integer.MAX_VALUE;

        for (ThreadPriorityTask task : (ArrayList<ThreadPriorityTask>) this.loadTasks) {
            minimumDistance = Math.min(minimumDistance, Math.abs(task.taskId - workingPage));
        }

        int distanceFromWorking = Math.abs(pageIndex - workingPage);
        return distanceFromWorking - Math.min(distanceFromWorking, minimumDistance);
    }

    final int getPageTaskPriority(int page) {
        int distanceFromWorkingPage = this.getPageDistance(page);
        // Priority 1 for a distance of 0, 19 for all others.
        return distanceFromWorkingPage > 0 ? (distanceFromWorkingPage <= 1 ? 19 : 19) : 1;
    }

    final int getPageLoadDelay(int page) {
        int distanceFromWorkingPage = this.getPageDistance(page);
        // Each step of distance delays a load by 200 ms, so distance 2 waits 400 ms before
        // rendering.
        return Math.max(0, 200 * distanceFromWorkingPage);
    }

    /**
     * Starts the preview load for one widget page. Tasks whose page lies outside the window around
     * the current page are cancelled and dropped; those inside get fresh priorities. The new batch
     * carries its load delay and callbacks, runs on the shared AsyncTask thread pool, and is
     * tracked in loadTasks under the page index.
     */
    static void prepareLoadWidgetPreviewsTask(AppsCustomizePagedView view, int page, ArrayList items, int cellWidth,
            int cellHeight) {
        Iterator iterator = view.loadTasks.iterator();
        while (iterator.hasNext()) {
            ThreadPriorityTask task = (ThreadPriorityTask) iterator.next();
            int taskPage = task.taskId;
            if (taskPage >= view.getAssociatedLowerPageBound(view.currentPage)
                    && taskPage <= view.getAssociatedUpperPageBound(view.currentPage)) {
                task.setPriority(view.getPageTaskPriority(taskPage));
                continue;
            }
            task.cancel(false);
            iterator.remove();
        }
        int sleepMs = view.getPageLoadDelay(page);
        PreviewBatch batch = new PreviewBatch(page, items, cellWidth, cellHeight,
                new PreviewLoadCallback(view, sleepMs), new RemoveTaskCallback(view), view.previewRenderer);
        ThreadPriorityTask task = new ThreadPriorityTask(page, WidgetPreviewRequestType.LoadWidgetPreviewData);
        task.setPriority(view.getPageTaskPriority(page));
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new PreviewBatch[]{batch});
        view.loadTasks.add(task);
    }

    /**
     * Size of one widget tile: the available width or height, less padding and the gaps between
     * tiles, divided by the tile count. Example: 1000 px of content, 20 px padding each side, 2
     * columns and a 16 px gap give (1000 - 40 - 16) / 2 = 472 px. Large screens measure from the
     * full view less edge padding instead.
     */
    public final int[] getCellSize() {
        DeviceProfile deviceProfile = AppHolder.getInstance().getDimenUtil().getDeviceProfile();
        int pageWidth = ((Launcher.isLargeScreen ? getMeasuredWidth() - deviceProfile.edgePadding * 2 : contentWidth)
                - padLeft - padRight - ((cellCountX - 1) * horizontalGap)) / cellCountX;
        int pageHeight = ((Launcher.isLargeScreen ? getMeasuredHeight() - deviceProfile.edgePadding * 4 : contentHeight)
                - padTop - padBottom - ((cellCountY - 1) * verticalGap)) / cellCountY;

        return new int[] { pageWidth, pageHeight };
    }

    /**
     * Fills one widget grid page with tiles for its slice of the widget list. It then registers a
     * layout callback, a WidgetPageLoadTask holding the tile size and items, to run once the page
     * lays out. Tile sizes use the same formula as getCellSize.
     */
    private void syncWidgetPageItems(int page, boolean immediate) {
        int numItemsPerPage = this.cellCountX * this.cellCountY;
        DeviceProfile deviceProfile = AppHolder.getInstance().getDimenUtil().getDeviceProfile();
        ArrayList items = new ArrayList();
        int pageWidth = ((Launcher.isLargeScreen ? getMeasuredWidth() - deviceProfile.edgePadding * 2 : contentWidth)
                - padLeft - padRight - ((cellCountX - 1) * horizontalGap)) / cellCountX;
        int pageHeight = ((Launcher.isLargeScreen ? getMeasuredHeight() - deviceProfile.edgePadding * 4 : contentHeight)
                - padTop - padBottom - ((cellCountY - 1) * verticalGap)) / cellCountY;

        // Page p holds items from p × perPage up to the end of the list: with 2×2 pages and 10
        // widgets, page 2 gets items 8 and 9.
        int offset = page * numItemsPerPage;
        for (int i = offset; i < Math.min(offset + numItemsPerPage, this.widgets.size()); i++) {
            items.add(this.widgets.get(i));
        }

        GridPageLayout layout = (GridPageLayout) getPageAt(page);
        if (Launcher.isLargeScreen) {
            layout.setPadding(deviceProfile.edgePadding, deviceProfile.edgePadding, deviceProfile.edgePadding, deviceProfile.edgePadding);
        } else if (infiniteScroll) {
            layout.setPadding(0, 8, 0, 0);
        } else {
            layout.setPadding(0, 20, 0, 0);
        }
        layout.setColumnCount(layout.getColumns());
        ((ViewGroup.MarginLayoutParams) this.getLayoutParams())
                .setMargins(0, 0, 0, this.launcher.getResources().getDimensionPixelOffset(2131427492));
        for (int j = 0; j < items.size(); j++) {
            Object rawInfo = items.get(j);
            PagedViewWidget widget = (PagedViewWidget) this.inflater.inflate(2130968626, layout, false);
            // Each tile's tag says what a drop creates. Providers carry their spans and minimum
            // spans, shortcut activities an AppShortcutInfo, and custom widgets a ShortcutItemInfo
            // with their own spans. Only providers and custom widgets get this view as their load
            // listener.
            if (rawInfo instanceof AppWidgetProviderInfo) {
                AppWidgetProviderInfo info = (AppWidgetProviderInfo) rawInfo;
                WidgetItemInfo tag = new WidgetItemInfo(info);
                int[] spans = Launcher.getWidgetSpan(this.launcher, info);
                tag.spanX = spans[0];
                tag.spanY = spans[1];

                int[] minSpanXY = Launcher.getWidgetMinSpan(this.launcher, info);
                tag.minSpanX = minSpanXY[0];
                tag.minSpanY = minSpanXY[1];

                widget.bind(info, spans, this.previewRenderer);
                widget.setTag(tag);
                widget.setLoadListener(this);
            } else if (rawInfo instanceof ResolveInfo) {
                ResolveInfo info = (ResolveInfo) rawInfo;
                AppShortcutInfo tag1 = new AppShortcutInfo(info.activityInfo);
                tag1.itemType = 1;
                tag1.componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                widget.bind(this.packageManager, info, this.previewRenderer);
                widget.setTag(tag1);
            } else if (rawInfo instanceof CustomWidgetInfo) {
                CustomWidgetInfo item = (CustomWidgetInfo) rawInfo;
                ShortcutItemInfo tag2 = new ShortcutItemInfo(item);
                tag2.itemType = 5;
                tag2.spanX = item.spanX;
                tag2.spanY = item.spanY;
                tag2.minSpanX = item.minSpanX;
                tag2.minSpanY = item.minSpanY;
                widget.bind(item, this.previewRenderer);
                widget.setTag(tag2);
                widget.setLoadListener(this);
            }

            widget.setOnClickListener(this);
            widget.setOnLongClickListener(this);
            widget.setOnTouchListener(this);
            widget.setOnKeyListener(this);
            int cellXPos = j % this.cellCountX;
            int cellYPos = j / this.cellCountX;
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(cellYPos, GridLayout.TOP),
                    GridLayout.spec(cellXPos, GridLayout.TOP));
            lp.width = pageWidth;
            lp.height = pageHeight;
            lp.setGravity(8388659);
            // The first column gets a left margin and later columns a right margin; every row
            // after the first gets a top margin.
            if (cellXPos > 0) {
                lp.rightMargin = this.horizontalGap;
            } else {
                lp.leftMargin = this.horizontalGap;
            }

            if (cellYPos > 0) {
                lp.topMargin = this.verticalGap;
            }

            layout.addView(widget, lp);
        }

        layout.setLayoutCallback(new WidgetPageLoadTask(this, pageWidth, pageHeight, layout, immediate, page, items));
    }

    /**
     * Runs off the UI thread. Bitmaps are appended in key order, so bitmap i belongs to grid child
     * i. A cancelled task returns early with a shorter list, and the task's priority is reapplied
     * before each item.
     */
    static void loadWidgetPreviewsInBackground(AppsCustomizePagedView view, ThreadPriorityTask task,
            PreviewBatch batch) {
        if (task != null) {
            task.applyPriority();
        }
        ArrayList keys = batch.keys;
        ArrayList bitmaps = batch.bitmaps;
        int size = keys.size();
        for (int i = 0; i < size; i++) {
            if (task != null) {
                if (task.isCancelled()) {
                    return;
                }
                task.applyPriority();
            }
            bitmaps.add(view.previewRenderer.getPreview(keys.get(i)));
        }
    }

    static void onWidgetPreviewsLoaded(AppsCustomizePagedView view, PreviewBatch batch) {
        view.applyWidgetPreviews(batch);
    }

    /**
     * During a drag, the batch is queued for onDragComplete. Otherwise each preview goes to the
     * child at the same index on the page named by the batch's requestId. Layers and the remaining
     * tasks' priorities are then refreshed, and the batch is flushed even when applying fails.
     */
    private void applyWidgetPreviews(PreviewBatch batch) {
        if (this.dragActive) {
            this.deferredLoads.add(batch);
        } else {
            try {
                GridPageLayout layout = (GridPageLayout) this.getPageAt(batch.requestId);
                int size = batch.keys.size();

                for (int i = 0; i < size; ++i) {
                    PagedViewWidget widget = (PagedViewWidget) layout.getChildAt(i);
                    if (widget != null) {
                        Bitmap bitmap = (Bitmap) batch.bitmaps.get(i);
                        widget.setPreviewDrawable(new FastBitmapDrawable(bitmap), true);
                    }
                }

                this.updateLayerTypes();

                for (ThreadPriorityTask task : (ArrayList<ThreadPriorityTask>) this.loadTasks) {
                    task.setPriority(this.getPageTaskPriority(task.taskId));
                }
            } finally {
                batch.flush(false);
            }
        }

    }

    /**
     * Rebuilds empty pages for the current mode; syncPageItems fills them later. App mode adds one
     * page per section, last section first, then the main pages, so that under the reversed page
     * order the first section follows the app pages. Widget mode adds one GridPageLayout per page,
     * each measured straight away.
     */
    @Override
    public final void syncPages() {
        this.resetPageStates();
        this.removeAllViews();
        this.cancelLoadTasks();
        Context context = this.getContext();
        DeviceProfile deviceProfile = AppHolder.getInstance().getDimenUtil().getDeviceProfile();
        // The portrait grid is the default; the landscape grid is used for tablet layouts with app
        // tabs and paged scrolling.
        deviceProfile.activeGrid = deviceProfile.portraitGrid;
        if (Launcher.isTabletLayout && SettingsPrefs.isAppsTabsEnabled(this.launcher)
                && !SettingsPrefs.isInfiniteScroll(this.launcher)) {
            deviceProfile.activeGrid = deviceProfile.landscapeGrid;
        }

        this.useSimplifiedLayout = deviceProfile.hasGridSwitch && deviceProfile.activeGrid == deviceProfile.landscapeGrid;

        if (this.contentType == AppsCustomizeMode.Applications || this.contentType == AppsCustomizeMode.NewWidgets) {
            BaseAppsView page;
            if (this.contentType == AppsCustomizeMode.Applications && Launcher.isAppsTabsEnabled && this.appSections != null
                    && this.appSections.size() > 0) {
                for (int i = this.appSections.size() - 1; i >= 0; --i) {
                    page = this.createPage(((AppSection) this.appSections.get(i)).name);
                    this.setupPage(page);
                    this.addView(page, new PagedViewLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }

            int pageCount = this.numAppsPages;
            if (this.contentType == AppsCustomizeMode.NewWidgets) {
                pageCount = this.numNewWidgetPages;
            }

            String newTabTag = "APPS";
            if (this.contentType == AppsCustomizeMode.NewWidgets) {
                newTabTag = "NEWWIDGETS";
            }

            if (this.contentType != AppsCustomizeMode.NewWidgets) {
                for (int i = 0; i < pageCount; ++i) {
                    page = this.createPage(newTabTag);
                    this.setupPage(page);
                    this.addView(page, new PagedViewLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            } else {
                // The grouped-widget view is a single page, whatever numNewWidgetPages says.
                NewWidgetsPageView page1 = new NewWidgetsPageView(this.launcher, this, newTabTag);
                this.setupPage(page1);
                this.addView(page1, new PagedViewLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else {
            if (this.contentType != AppsCustomizeMode.Widgets) {
                throw new RuntimeException("Invalid ContentType");
            }

            // With new widgets enabled, the widget page count is recomputed from the current
            // widget list, which onClick replaces when an entry is opened.
            if (Launcher.isNewWidgetsEnabled) {
                this.numWidgetPages = (int) Math.ceil((float) this.widgets.size() / (float) (this.cellCountX * this.cellCountY));
            }

            for (int i = 0; i < this.numWidgetPages; ++i) {
                GridPageLayout layout = new GridPageLayout(context, this.cellCountX, this.cellCountY);
                int widthSpec = MeasureSpec.makeMeasureSpec(this.contentWidth, MeasureSpec.AT_MOST);
                int heightSpec = MeasureSpec.makeMeasureSpec(this.contentHeight, MeasureSpec.AT_MOST);
                if (Launcher.isLargeScreen) {
                    NinePatchDrawable background = (NinePatchDrawable) this.launcher.getResources().getDrawable(2130837672);
                    // -1 means no tint colour is set, so the background keeps its own colours.
                    if (Launcher.iconTintColor != -1) {
                        background.setColorFilter(Launcher.iconTintColor, PorterDuff.Mode.MULTIPLY);
                    }

                    if (background != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            layout.setBackground(background);
                        } else {
                            layout.setBackgroundDrawable(background);
                        }
                    }

                    layout.setMinimumWidth(this.contentWidth);
                } else {
                    layout.setMinimumWidth(this.contentWidth);
                }

                layout.measure(widthSpec, heightSpec);
                this.addView(layout, new PagedViewLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        this.updateBaseLayout();
    }

    /**
     * Fills one page according to its type. Widget grids get tiles and hide the tab controls, and
     * the grouped view gets the entries. Paged app grids are bound slot by slot, while
     * infinite-scroll views refresh their own list and reset the outer padding and margins. The
     * page indicator is hidden with fewer than two children.
     */
    @Override
    public final void syncPageItems(int page, boolean immediate) {
        int topPadding = 20;
        if (this.getPageAt(page) instanceof GridPageLayout) {
            this.syncWidgetPageItems(page, immediate);
            launcher.getAppsControl().setTabVisibility(View.GONE);
        } else {
            if (this.contentType == AppsCustomizeMode.NewWidgets) {
                ((NewWidgetsPageView) this.getPageAt(page)).setItems(this.appEntries);
            } else if (!this.infiniteScroll) {
                this.bindPageItems(page);
            } else {
                ((BaseAppsView) this.getPageAt(page)).refreshApps();
                if (SettingsPrefs.getSortMode(launcher) == 0 && SettingsPrefs.isWideMargin(launcher)) {
                    this.setPadding(0, Launcher.isLargeScreen ? 0 : 20, 0, 0);
                    ((ViewGroup.MarginLayoutParams) this.getLayoutParams()).setMargins(0, 0, 0, 0);
                } else {
                    this.setPadding(0, Launcher.isLargeScreen ? 0 : topPadding, 0, 0);
                    ((ViewGroup.MarginLayoutParams) this.getLayoutParams()).setMargins(0, 0, 0, 0);
                }
            }
            launcher.getAppsControl().setContentType(contentType);
        }
        if (getPageIndicator() != null) {
            if (getPageIndicator().getChildCount() < 2) {
                getPageIndicator().setVisibility(View.GONE);
            } else {
                getPageIndicator().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final View getPageAt(int index) {
        return this.getChildAt(this.getChildIndexForPage(index));
    }

    /**
     * Pages are stored in reverse child order: with 3 children, page 0 is child 2 and page 2 is
     * child 0. Page lookups must go through getPageAt for this reason.
     */
    @Override
    protected final int getChildIndexForPage(int page) {
        return this.getChildCount() - page - 1;
    }

    /**
     * Applies the page transition in paged app mode only; widget modes use the base transform, and
     * infinite scroll none. A named effect other than "Standard" transforms the pages itself.
     * Otherwise each page is scaled, faded and shifted by its scroll progress.
     */
    @Override
    protected final void transformPage(int page) {
        if (!this.infiniteScroll) {
            if (this.contentType != AppsCustomizeMode.Widgets && this.contentType != AppsCustomizeMode.NewWidgets) {
                if (this.pageTransformer != null && !"Standard".equals(this.transitionEffect)) {
                    this.updateLayerTypes();
                    this.pageTransformer.transformPages(this, page);
                    super.transformPage(page);
                } else {
                    this.updateLayerTypes();
                    boolean isLayoutRtl = this.isLayoutRtl();
                    super.transformPage(page);

                    for (int i = 0; i < this.getChildCount(); ++i) {
                        View v = this.getPageAt(i);
                        if (v != null) {
                            // Only pages with negative progress in LTR (positive in RTL) are
                            // shifted and shrunk. Width 1000 and progress -0.3 give a translation
                            // of -300 px. A full interpolation of 1 gives a scale of 1 - 1 + 1 ×
                            // 0.74 = 0.74.
                            float scrollProgress = this.getScrollOffset(page, v, i);
                            float maxScaleRotation = Math.max(0.0F, scrollProgress);
                            float outScaleRotation = Math.min(0.0F, scrollProgress);
                            float translationX;
                            float interpolation;
                            if (isLayoutRtl) {
                                translationX = v.getMeasuredWidth() * maxScaleRotation;
                                interpolation = this.pageInterpolator.getInterpolation(Math.abs(maxScaleRotation));
                            } else {
                                translationX = v.getMeasuredWidth() * outScaleRotation;
                                interpolation = this.pageInterpolator.getInterpolation(Math.abs(outScaleRotation));
                            }
                            float scale = 1.0F - interpolation + interpolation * minScale;

                            // Those same pages fade with the accelerate curve of 1 - |progress|;
                            // the others use the decelerate curve of 1 - progress.
                            float alpha1;
                            if (isLayoutRtl && scrollProgress > 0.0F) {
                                alpha1 = this.accelerateInterpolator.getInterpolation(1.0F - Math.abs(maxScaleRotation));
                            } else if (!isLayoutRtl && scrollProgress < 0.0F) {
                                alpha1 = this.accelerateInterpolator.getInterpolation(1.0F - Math.abs(scrollProgress));
                            } else {
                                alpha1 = this.decelerateInterpolator.getInterpolation(1.0F - scrollProgress);
                            }

                            v.setCameraDistance(this.scaleFactor * cameraDistance);
                            int width = v.getMeasuredWidth();
                            int height = v.getMeasuredHeight();
                            float pivot;
                            if (isLayoutRtl) {
                                pivot = 1.0F - pivotFraction;
                            } else {
                                pivot = pivotFraction;
                            }

                            boolean isOverscrollFirst = isLayoutRtl ? scrollProgress > 0.0F : scrollProgress < 0.0F;
                            boolean isOverscrollLast = isLayoutRtl ? scrollProgress < 0.0F : scrollProgress > 0.0F;

                            // Edge pages rotate on overscroll instead of shrinking and fading
                            if (!this.cylinderEnabled || this.getChildCount() < 2) {
                                // Example: at progress -0.5 the first page turns by 11° around the
                                // point 65% across its width, keeping full scale and opacity.
                                if (i == 0 && isOverscrollFirst) {
                                    v.setPivotX((float) width * pivot);
                                    v.setRotationY(-maxRotation * scrollProgress);
                                    scale = 1.0F;
                                    alpha1 = 1.0F;
                                    translationX = 0.0F;
                                } else if (i == this.getChildCount() - 1 && isOverscrollLast) {
                                    v.setPivotX((1.0F - pivot) * (float) width);
                                    v.setRotationY(-maxRotation * scrollProgress);
                                    scale = 1.0F;
                                    alpha1 = 1.0F;
                                    translationX = 0.0F;
                                } else {
                                    v.setPivotY((float) height / 2.0F);
                                    v.setPivotX((float) width / 2.0F);
                                    v.setRotationY(0.0F);
                                }
                            } else {
                                v.setPivotY((float) height / 2.0F);
                                v.setPivotX((float) width / 2.0F);
                                v.setRotationY(0.0F);
                            }

                            v.setTranslationX(translationX);
                            v.setScaleX(scale);
                            v.setScaleY(scale);
                            v.setAlpha(alpha1);
                            // A fully transparent page is made invisible and
                            // made visible again once its alpha rises.
                            if (alpha1 == 0.0F) {
                                v.setVisibility(View.INVISIBLE);
                            } else if (v.getVisibility() != View.VISIBLE) {
                                v.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            } else {
                super.transformPage(page);
            }

        }
    }

    /**
     * Keeps hardware layers only on visible pages. When a single page is visible, its
     * right neighbour is added to the range and marked for a layer, or its left neighbour if it is
     * the last page. With 5 pages and page 2 visible, pages 2 and 3 are in range; page 3 gets a
     * layer, and page 2 only if it needs one.
     */
    private void updateLayerTypes() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            int childCount = this.getChildCount();
            this.getVisiblePageRange(this.visiblePageRange);
            int leftScreen = this.visiblePageRange[0];
            int rightScreen = this.visiblePageRange[1];
            int layerType = -1;
            if (leftScreen == rightScreen) {
                if (rightScreen < childCount - 1) {
                    rightScreen++;
                    layerType = rightScreen;
                } else if (leftScreen > 0) {
                    leftScreen--;
                    layerType = leftScreen;
                }
            } else {
                // With two or more visible pages, the one after the leftmost gets the forced
                // layer.
                layerType = leftScreen + 1;
            }

            // Pages leaving the range give up their layer in this first loop before the second
            // loop builds any new layers.
            for (int i = 0; i < childCount; ++i) {
                View pageLayout = this.getPageAt(i);
                if (leftScreen > i || i > rightScreen || i != layerType && !this.needsHardwareLayer(pageLayout)) {
                    pageLayout.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            }

            for (int i = 0; i < childCount; ++i) {
                View pageLayout = this.getPageAt(i);
                if (leftScreen <= i && i <= rightScreen && (i == layerType || this.needsHardwareLayer(pageLayout)) && pageLayout.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                    pageLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }
        }
    }

    @Override
    protected final void scrollDelta(float delta) {
        this.applyScroll(delta);
    }

    public final int getContentWidth() {
        return this.contentWidth;
    }

    /**
     * Hardware-accelerated views use layers on the visible range. Others enable drawing caches for
     * the current and target page, or for both neighbours when no target is set.
     */
    @Override
    protected final void onScrollStarted() {
        super.onScrollStarted();
        if (this.letterPopup != null) {
            this.letterPopup.hide();
        }

        if (this.isHardwareAccelerated()) {
            this.updateHardwareLayers(true);
        } else if (this.nextPage != -1) {
            this.updateChildrenCache(this.currentPage, this.nextPage);
        } else {
            this.updateChildrenCache(this.currentPage - 1, this.currentPage + 1);
        }

    }

    /**
     * Accepts the pages in either order and clamps them to existing pages: (3, 1) on 3 pages
     * covers pages 1 and 2.
     */
    private void updateChildrenCache(int startPage, int endPage) {
        if (startPage > endPage) {
            int childCount = startPage;
            startPage = endPage;
            endPage = childCount;
        }

        int childCount1 = this.getChildCount();
        startPage = Math.max(startPage, 0);
        endPage = Math.min(endPage, childCount1 - 1);

        for (int i = startPage; i <= endPage; ++i) {
            View page = this.getPageAt(i);
            if (page instanceof CellLayout) {
                CellLayout cl = (CellLayout) page;
                cl.setChildrenDrawnWithCacheEnabled(true);
                cl.setChildrenDrawingCacheEnabled(true);
            } else if (page instanceof GridPageLayout) {
                GridPageLayout gl = (GridPageLayout) page;
                gl.setChildrenDrawnWithCacheEnabled(true);
                gl.setChildrenDrawingCacheEnabled(true);
            }
        }

    }

    /**
     * Layers stay on the visible range while enabling or while still scrolling. Otherwise they are
     * removed on Jelly Bean and later, and forced on for older versions, as onMeasure does there.
     */
    private void updateHardwareLayers(boolean enable) {
        boolean isVisible;
        if (!enable && !this.isScrolling()) {
            isVisible = false;
        } else {
            isVisible = true;
        }

        if (isVisible) {
            this.updateLayerTypes();
        } else {
            for (int i = 0; i < this.getChildCount(); ++i) {
                View page = this.getChildAt(i);
                if (page instanceof CellLayout) {
                    CellLayout cl = (CellLayout) page;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        cl.setLayerEnabled(false);
                    } else {
                        cl.setLayerEnabled(true);
                    }
                } else if (page instanceof GridPageLayout) {
                    GridPageLayout gl = (GridPageLayout) page;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        gl.setLayerType(View.LAYER_TYPE_NONE, null);
                    } else {
                        gl.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    }
                }
            }
        }

    }

    /**
     * Without hardware acceleration, the drawing caches enabled at scroll start are turned off
     * again. Long press comes back, and the cached item index is dropped so it is recomputed for
     * the new page.
     */
    @Override
    protected final void onScrollEnded() {
        super.onScrollEnded();
        if (this.isHardwareAccelerated()) {
            this.updateHardwareLayers(false);
        } else {
            int childCount = this.getChildCount();

            for (int i = 0; i < childCount; ++i) {
                View page = this.getChildAt(i);
                if (page instanceof CellLayout) {
                    CellLayout cl = (CellLayout) page;
                    cl.setChildrenDrawnWithCacheEnabled(false);
                    if (!this.isHardwareAccelerated()) {
                        cl.setChildrenDrawingCacheEnabled(false);
                    }
                } else if (page instanceof GridPageLayout) {
                    GridPageLayout gl = (GridPageLayout) page;
                    gl.setChildrenDrawnWithCacheEnabled(false);
                    if (!this.isHardwareAccelerated()) {
                        gl.setChildrenDrawingCacheEnabled(false);
                    }
                }
            }
        }

        this.longPressEnabled = true;
        this.cachedItemIndex = -1;
    }

    /**
     * With app tabs on, selects the tab of the page scrolled to. The first call only records the
     * tag. Later calls set tabState to 103 and select the tab when the page's tag differs from the
     * stored one.
     */
    final void updateCurrentTab(int currentPage) {
        if (Launcher.isAppsTabsEnabled) {
            View page = this.getPageAt(currentPage);
            String nextTabTag;
            if (page instanceof BaseAppsView) {
                nextTabTag = ((BaseAppsView) page).tabTag;
            } else if (page instanceof GridPageLayout) {
                nextTabTag = ((GridPageLayout) page).label;
            } else {
                nextTabTag = null;
            }

            if (this.currentTabTag != null && this.currentTabTag != nextTabTag) {
                this.currentTabTag = nextTabTag;
                AppsCustomizeTabHost tabHost = getTabHost();
                if (tabHost != null) {
                    tabHost.tabState = 103;
                    tabHost.setCurrentTabByTag(this.currentTabTag);
                }
            } else {
                this.currentTabTag = nextTabTag;
            }
        }

    }

    /**
     * Must run before measuring or binding: the launcher is used there, and the letter popup is
     * attached to its drag layer.
     */
    public final void setupLauncher(Launcher launcher, DragController dragController) {
        this.launcher = launcher;
        this.dragController = dragController;
        this.letterPopup = new LetterPopup(this.getContext(), this.launcher.getDragLayer());
    }

    /**
     * Takes the given list as the drawer's app list without copying it. Folders with fewer than
     * two items are removed from the shared folder map, and apps held by the remaining folders are
     * taken out of the list, matched by component. The rest is filtered by the launcher, sorted,
     * split into sections and indexed before the pages refresh.
     */
    public final void setAppsList(ArrayList apps) {
        if (!sLocked) {
            AppsCustomizePagedView.apps = apps;
            HashMap folders = LauncherModel.folders;
            ArrayList folderApps = new ArrayList();
            ArrayList emptyFolders = new ArrayList();
            for (FolderInfo folder : (Collection<FolderInfo>) folders.values()) {
                ArrayList folderList = folder.items;
                if (folderList.size() < 2) {
                    emptyFolders.add(Long.valueOf(folder.id));
                    continue;
                }
                for (AppInfo info : (ArrayList<AppInfo>) apps) {
                    for (DragItem item : (ArrayList<DragItem>) folderList) {
                        try {
                            if (item.intent.getComponent().compareTo(info.componentName) == 0) {
                                folderApps.add(info);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }

            for (int i = 0; i < emptyFolders.size(); ++i) {
                folders.remove(emptyFolders.get(i));
            }

            String msg = "drawer folder contains " + folderApps.size() + " shortcut and current mApps size="
                    + AppsCustomizePagedView.apps.size();
            AppsCustomizePagedView.apps.removeAll(folderApps);
            String msg1 = "after remove sth, mApps size = " + AppsCustomizePagedView.apps.size();
            Launcher.filterApps(this.launcher, AppsCustomizePagedView.apps);

            try {
                Collections.sort(AppsCustomizePagedView.apps, this.getSortComparator());
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.setupAppSections();
            this.rebuildSectionIndex();
            this.updatePageCountsAndInvalidate();
        }

    }

    /**
     * Rebuilds the tab sections when app tabs are on. Each enabled group in the stored config
     * becomes a section named by its first field, holding the apps the group database lists under
     * that name, sorted with the drawer comparator. A config whose field count isn't a multiple of
     * four gives no sections. Apps come from a clone of the model's full list rather than the
     * drawer list, so removing an app from apps does not remove it here.
     */
    private void setupAppSections() {
        if (this.appSections == null) {
            this.appSections = new ArrayList();
        } else {
            this.appSections.clear();
        }

        if (Launcher.isAppsTabsEnabled) {
            String[] items = SettingsPrefs.getGroupsConfig(this.launcher).split(";");
            // Groups are stored as four fields per entry; the third one marks an enabled group
            if (items.length % 4 == 0) {
                GroupDatabase groupDb = GroupDatabase.getInstance(this.launcher);
                ArrayList allApps = (ArrayList) AppHolder.getInstance().getModel().allAppsData.items.clone();

                for (int i = 0; i < items.length; i += 4) {
                    if (TextUtils.equals(items[i + 2], "1")) {
                        AppSection section = new AppSection(items[i]);
                        ArrayList sectionApps = new ArrayList();
                        ArrayList componentNames = groupDb.getGroupComponents(items[i]);
                        for (AppInfo component : (ArrayList<AppInfo>) allApps) {
                            if (componentNames.contains(component.componentName)) {
                                sectionApps.add(component);
                            }
                        }

                        try {
                            Collections.sort(sectionApps, this.getSortComparator());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        section.items.addAll(sectionApps);
                        this.appSections.add(section);
                    }
                }
            }
        }

    }

    /**
     * Inserts apps into the sorted list, and also into sections when handleSections is set. Apps
     * whose package or flattened component name followed by ";" appears in the hidden settings are
     * dropped first, and they are removed from the caller's list too. Binary search gives the
     * insert point: a result of -3 inserts at index 2, and a non-negative result means an equal
     * item exists, so nothing is added.
     */
    private void addApps(ArrayList list, boolean handleSections) {
        String packages = SettingsPrefs.getHiddenPackages(this.launcher);
        String components = SettingsPrefs.getHiddenComponents(this.launcher);
        ArrayList targetList = new ArrayList();
        if (!packages.equals("") || !components.equals("")) {
            for (AppInfo info : (ArrayList<AppInfo>) list) {
                ComponentName name = info.componentName;
                if (packages.contains(name.getPackageName() + ";") || components.contains(name.flattenToString() + ";")) {
                    targetList.add(info);
                }
            }
        }

        list.removeAll(targetList);
        int length = list.size();

        for (int i = 0; i < length; ++i) {
            AppInfo info = (AppInfo) list.get(i);
            int position = Collections.binarySearch(apps, info, this.getSortComparator());
            if (position < 0) {
                apps.add(-position - 1, info);
            }

            if (handleSections) {
                for (AppSection section : (ArrayList<AppSection>) this.appSections) {
                    // Only sections flagged by removeApps get the app back, and the flags are
                    // cleared once all apps are processed.
                    if (section.expanded) {
                        int curPosition = Collections.binarySearch(section.items, info, this.getSortComparator());
                        if (curPosition < 0) {
                            section.items.add(-curPosition - 1, info);
                        }
                    }
                }
            }
        }

        if (handleSections) {
            for (AppSection section : (ArrayList<AppSection>) this.appSections) {
                section.expanded = false;
            }
        }

    }

    /**
     * Apps inside drawer folders are dropped from the incoming list first, since setAppsList keeps
     * folder apps out of the drawer list. Add mode leaves the folders untouched.
     */
    public final void onAppsAdded(ArrayList items) {
        if (!sLocked) {
            items.removeAll(collectAppsForChange(items, PackageChangeType.Add));
            this.addApps(items, false);
            this.rebuildSectionIndex();
            this.updatePageCountsAndInvalidate();
        }
    }

    /**
     * Matches on the intent's component, which must be non-null for every listed app. Returns -1
     * when the app is absent or the list is null.
     */
    private static int indexOfApp(List apps, AppInfo item) {
        if (apps != null) {
            ComponentName component = item.intent.getComponent();
            int count = apps.size();

            for (int i = 0; i < count; ++i) {
                AppInfo indexItem = (AppInfo) apps.get(i);
                if (indexItem.intent.getComponent().equals(component)) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Removes each app from the list and from every section holding it, matched by component.
     * Touched sections get their expanded flag set to markSectionsChanged, which decides whether a
     * following addApps(…, true) puts the app back there.
     */
    private void removeApps(ArrayList appInfos, boolean markSectionsChanged) {
        int appInfoCount = appInfos.size();

        for (int i = 0; i < appInfoCount; ++i) {
            AppInfo info = (AppInfo) appInfos.get(i);
            int removeIndex = indexOfApp(apps, info);
            if (removeIndex >= 0) {
                apps.remove(removeIndex);
            }

            for (AppSection section : (ArrayList<AppSection>) this.appSections) {
                int curRemoveIndex = indexOfApp(section.items, info);
                if (curRemoveIndex >= 0) {
                    section.items.remove(curRemoveIndex);
                    section.expanded = markSectionsChanged;
                }
            }
        }

    }

    /**
     * Apps that sat inside drawer folders are deleted from the model and taken out of their
     * folders. The others are removed from the list and the sections.
     */
    public final void onAppsRemoved(ArrayList items) {
        if (!sLocked) {
            ArrayList removeds = collectAppsForChange(items, PackageChangeType.Remove);
            for (ItemInfo item : (ArrayList<ItemInfo>) removeds) {
                LauncherModel.deleteItem(this.launcher, item);
            }

            items.removeAll(removeds);
            this.removeApps(items, false);
            this.rebuildSectionIndex();
            this.updatePageCountsAndInvalidate();
        }

    }

    /**
     * Each updated app is removed and re-added one at a time, so a changed title or sort key moves
     * it to its new position within apps and within the sections that held it. Apps in folders are
     * skipped.
     */
    public final void onAppsUpdated(ArrayList itemsToUpdate) {
        if (!sLocked) {
            itemsToUpdate.removeAll(collectAppsForChange(itemsToUpdate, PackageChangeType.Update));
            for (Object item : itemsToUpdate) {
                ArrayList single = new ArrayList();
                single.add(item);
                this.removeApps(single, true);
                this.addApps(single, true);
            }
            this.updatePageCountsAndInvalidate();
        }

    }

    /**
     * Finds the given apps that sit in drawer folders, matched by component; an app appears once
     * per matching folder item. For a removal, every folder loses its matching items and is re-put
     * under its id, and a folder left empty is dropped from the map. Other change types leave the
     * folders unchanged.
     */
    private static ArrayList collectAppsForChange(ArrayList appItems, PackageChangeType change) {
        ArrayList res = new ArrayList();
        ArrayList toRemove = new ArrayList();
        ArrayList foldersToRemove = new ArrayList();
        for (FolderInfo folderInfo : (ArrayList<FolderInfo>) new ArrayList(LauncherModel.folders.values())) {
            ArrayList items = folderInfo.items;
            toRemove.clear();
            for (DragItem dragItem : (ArrayList<DragItem>) items) {
                ComponentName component = dragItem.intent.getComponent();
                for (AppInfo item : (ArrayList<AppInfo>) appItems) {
                    if (component.compareTo(item.componentName) == 0) {
                        res.add(item);
                        toRemove.add(dragItem);
                    }
                }
            }

            if (change == PackageChangeType.Remove) {
                items.removeAll(toRemove);
                foldersToRemove.add(folderInfo);
            }
        }

        if (foldersToRemove.size() > 0) {
            for (FolderInfo folder : (ArrayList<FolderInfo>) foldersToRemove) {
                LauncherModel.folders.remove(Long.valueOf(folder.id));
                if (folder.items.size() > 0) {
                    LauncherModel.folders.put(folder.id, folder);
                }
            }
            return res;
        }

        return res;
    }

    /**
     * Clears the cached item index. It returns the tab host to the app tab when a widget tab is
     * showing, or, without app tabs, when any tab other than apps is showing. It then snaps to the
     * current page if the setting asks and the page isn't the first.
     */
    public final void reloadCurrentTab() {
        this.cachedItemIndex = -1;
        AppsCustomizeTabHost tabHost = this.getTabHost();
        if (tabHost != null) {
            String tag = tabHost.getCurrentTabTag();
            if (tag != null) {
                if (Launcher.isAppsTabsEnabled) {
                    if (tag.equals("WIDGETS") || tag.equals("NEWWIDGETS")) {
                        tabHost.selectTab(AppsCustomizeMode.Applications);
                    }
                } else if (!tag.equals(AppsCustomizeTabHost.tagForTab(AppsCustomizeMode.Applications))) {
                    tabHost.selectTab(AppsCustomizeMode.Applications);
                }
            }

            if (SettingsPrefs.shouldSnapOnResume(this.launcher) && this.currentPage != 0) {
                this.snapToCurrentPage();
            }
        }

    }

    /**
     * Picks the page class from the drawer layout setting. The second entry of the layout values
     * gives an AllAppsView, the third a ListAppsView, and anything else a BaseAppsView.
     * Grouped-widget pages are always BaseAppsView.
     */
    private BaseAppsView createPage(String tabTag) {
        BaseAppsView page;
        if (TextUtils.equals(tabTag, "NEWWIDGETS")) {
            page = new BaseAppsView(this.launcher, this, tabTag);
            page.setSimplifiedLayout(this.useSimplifiedLayout);
        } else {
            String type = SettingsPrefs.getAppsTabType(this.launcher);
            if (TextUtils.equals(type, this.launcher.getResources().getStringArray(R.array.drawer_layout_entries_values)[1])) {
                page = new AllAppsView(this.launcher, this, tabTag);
            } else if (TextUtils.equals(type, this.launcher.getResources().getStringArray(R.array.drawer_layout_entries_values)[2])) {
                page = new ListAppsView(this.launcher, this, tabTag);
            } else {
                page = new BaseAppsView(this.launcher, this, tabTag);
                page.setSimplifiedLayout(this.useSimplifiedLayout);
            }
        }

        return page;
    }

    public final AppsCustomizeTabHost getTabHost() {
        // Found by id in the launcher's view hierarchy, so it is null when the pane isn't there.
        return (AppsCustomizeTabHost) this.launcher.findViewById(R.id.apps_customize_pane);
    }

    public final void dumpState() {
        AppInfo.dump("mApps", apps);
        ArrayList widgetList = this.widgets;
        new StringBuilder(String.valueOf("mWidgets")).append(" size=").append(widgetList.size()).toString();

        for (Object item : widgetList) {
            String label;
            if (item instanceof AppWidgetProviderInfo) {
                AppWidgetProviderInfo providerinfo = (AppWidgetProviderInfo) item;
                label = "   label=\"" + providerinfo.label + "\" previewImage=" +
                        providerinfo.previewImage + " resizeMode=" +
                        providerinfo.resizeMode + " configure=" +
                        providerinfo.configure + " initialLayout=" +
                        providerinfo.initialLayout + " minWidth=" +
                        providerinfo.minWidth + " minHeight=" +
                        providerinfo.minHeight;
                continue;
            }
            if (item instanceof ResolveInfo) {
                ResolveInfo info = (ResolveInfo) item;
                label = "   label=\"" + info.loadLabel(this.packageManager) + "\" icon=" + info.icon;
            }
        }

    }

    public final void stopLoading() {
        this.cancelLoadTasks();
    }

    /**
     * Only one icon is pressed at a time; the previous one is cleared when another reports.
     */
    @Override
    public final void onIcon(PagedViewIcon icon) {
        if (this.pressedIcon != null) {
            this.pressedIcon.clearPressed();
        }

        this.pressedIcon = icon;
    }

    public final void clearPressedIcon() {
        if (this.pressedIcon != null) {
            this.pressedIcon.clearPressed();
            this.pressedIcon = null;
        }
    }

    /**
     * In widget mode, pages load within a window of up to three pages around the current one;
     * other modes treat all pages as associated. With 10 pages, page 5 gives pages 4 to 6 and page
     * 0 gives 0 to 2.
     */
    @Override
    protected final int getAssociatedLowerPageBound(int page) {
        int windowMinIndex = 0;
        if (this.contentType == AppsCustomizeMode.Widgets) {
            int count = this.getChildCount();
            windowMinIndex = Math.max(Math.min(page - 1, count - Math.min(count, 3)), 0);
        }

        return windowMinIndex;
    }

    @Override
    protected final int getAssociatedUpperPageBound(int page) {
        int windowMaxIndex = this.getChildCount();
        if (this.contentType == AppsCustomizeMode.Widgets) {
            int maxIndex = Math.max(page + 1, Math.min(windowMaxIndex, 3) - 1);
            windowMaxIndex = Math.min(maxIndex, windowMaxIndex - 1);
        } else {
            --windowMaxIndex;
        }

        return windowMaxIndex;
    }

    /**
     * Describes the target page, or the current one when no scroll is pending, as a 1-based
     * position and a page count. The string resource is chosen by mode.
     */
    @Override
    protected final String getPageDescription() {
        int stringId = 2131624853;
        int page = this.nextPage != -1 ? this.nextPage : this.currentPage;
        int count;
        if (this.contentType == AppsCustomizeMode.Applications) {
            stringId = 2131624852;
            count = this.numAppsPages;
        } else if (this.contentType == AppsCustomizeMode.Widgets) {
            count = this.numWidgetPages;
        } else {
            if (this.contentType != AppsCustomizeMode.NewWidgets) {
                throw new RuntimeException("Invalid ContentType");
            }

            count = this.numNewWidgetPages;
        }

        return String.format(this.getContext().getString(stringId), page + 1, count);
    }

    /**
     * In infinite scroll, only the active list view's direct children are searched; in paged mode,
     * every page's container. A folder matches when its info is the same object and is marked
     * opened.
     */
    public final Folder findOpenFolder(Object info) {
        if (SettingsPrefs.isInfiniteScroll(this.launcher)) {
            ViewGroup layout = (ViewGroup) this.getActiveAppsView();
            if (layout == null) {
                return null;
            }
            int childCount = layout.getChildCount();
            for (int k = 0; k < childCount; ++k) {
                View child = layout.getChildAt(k);
                if (child instanceof Folder) {
                    Folder folder = (Folder) child;
                    if (folder.getInfo() == info && folder.getInfo().opened) {
                        return folder;
                    }
                }
            }
        } else {
            for (CellChildContainer container : (ArrayList<CellChildContainer>) this.getPageCellLayouts()) {
                int childCount = container.getChildCount();
                for (int k = 0; k < childCount; ++k) {
                    View child = container.getChildAt(k);
                    if (child instanceof Folder) {
                        Folder folder = (Folder) child;
                        if (folder.getInfo() == info && folder.getInfo().opened) {
                            return folder;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Matches the tag by identity. In infinite scroll, one level of nested children is also
     * searched; in paged mode, only the direct children of each page container.
     */
    public final View findViewByTag(Object tag) {
        if (SettingsPrefs.isInfiniteScroll(this.launcher)) {
            ViewGroup layout = (ViewGroup) this.getActiveAppsView();
            if (layout == null) {
                return null;
            }
            int childCount = layout.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                View view1 = layout.getChildAt(i);
                if (view1 instanceof ViewGroup) {
                    for (int j = 0; j < ((ViewGroup) view1).getChildCount(); ++j) {
                        View child = ((ViewGroup) view1).getChildAt(j);
                        if (child.getTag() == tag) {
                            return child;
                        }
                    }
                }

                if (view1.getTag() == tag) {
                    return view1;
                }
            }
        } else {
            for (CellChildContainer container : (ArrayList<CellChildContainer>) this.getPageCellLayouts()) {
                int childCount = container.getChildCount();
                for (int k = 0; k < childCount; ++k) {
                    View view1 = container.getChildAt(k);
                    if (view1.getTag() == tag) {
                        return view1;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the first open folder found in the drag layer, or null.
     */
    final Folder getOpenFolder() {
        DragLayer dragLayer = this.launcher.getDragLayer();
        int childCount = dragLayer.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View child = dragLayer.getChildAt(i);
            if (child instanceof Folder) {
                Folder folder = (Folder) child;
                if (folder.getInfo().opened) {
                    return folder;
                }
            }
        }

        return null;
    }

    /**
     * Casts every child to CellLayout, so callers may use it only while all pages are CellLayouts.
     */
    private ArrayList getPageCellLayouts() {
        ArrayList layouts = new ArrayList();
        int pageCount = this.getChildCount();

        for (int k = 0; k < pageCount; ++k) {
            layouts.add(((CellLayout) this.getChildAt(k)).getContainer());
        }

        return layouts;
    }

    /**
     * Looks only at child 0. A list view counts only when it already has rows; other page types
     * give null.
     */
    private View getActiveAppsView() {
        View view;
        if (this.getChildCount() > 0 && this.getChildAt(0) instanceof AllAppsView) {
            view = ((AllAppsView) this.getChildAt(0)).getRecyclerView();
        } else {
            if (this.getChildCount() > 0 && this.getChildAt(0) instanceof ListAppsView) {
                ListView list = ((ListAppsView) this.getChildAt(0)).getListView();
                view = list;
                if (list.getChildCount() > 0) {
                    return view;
                }
            }
            view = null;
        }

        return view;
    }

    /**
     * Refreshes each folder icon held in a CellChildContainer of a CellLayout page, then requests
     * a layout for it.
     */
    final void refreshFolderIcons() {
        int pageCount = this.getChildCount();

        for (int i = 0; i < pageCount; ++i) {
            View child = this.getChildAt(i);
            if (child instanceof CellLayout) {
                CellLayout cellLayout = (CellLayout) child;
                int itemCount = cellLayout.getChildCount();

                for (int j = 0; j < itemCount; ++j) {
                    View container = cellLayout.getChildAt(j);
                    if (container instanceof CellChildContainer) {
                        int containerItemCount = ((CellChildContainer) container).getChildCount();

                        for (int k = 0; k < containerItemCount; ++k) {
                            View view = ((CellChildContainer) container).getChildAt(k);
                            if (view instanceof FolderIcon) {
                                ((FolderIcon) view).refreshInfo(((FolderIcon) view).getInfo());
                                ((FolderIcon) view).requestLayout();
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Needs both lists non-null. Removes apps whose component is in removes, then takes apps whose
     * component is in adds from a prepared and filtered clone of the model's list. Removing those
     * before appending them avoids duplicates. The result is re-sorted and re-indexed.
     * removeFolder calls this with an empty removes list to return a folder's apps.
     */
    final void updateComponents(List removes, List adds) {
        if (removes != null && adds != null) {
            ArrayList rList = new ArrayList();
            for (AppInfo app : (ArrayList<AppInfo>) apps) {
                if (removes.contains(app.componentName)) {
                    rList.add(app);
                }
            }

            apps.removeAll(rList);
            rList.clear();
            ArrayList allApps = (ArrayList) this.launcher.getModel().allAppsData.items.clone();
            Launcher.prepareAppList(this.launcher, allApps);
            Launcher.filterApps(this.launcher, allApps);
            for (AppInfo app : (ArrayList<AppInfo>) allApps) {
                if (adds.contains(app.componentName)) {
                    rList.add(app);
                }
            }

            apps.removeAll(rList);
            apps.addAll(rList);

            try {
                Collections.sort(apps, this.getSortComparator());
            } catch (Exception e) {
            }

            this.rebuildSectionIndex();
            this.updatePageCountsAndInvalidate();
        }

    }

    /**
     * Removes the folder from the shared map and from the model, and returns its apps to the
     * drawer list.
     */
    final void removeFolder(FolderInfo folder) {
        LauncherModel.folders.remove(Long.valueOf(folder.id));
        ArrayList items = folder.items;
        List components = new ArrayList();
        for (DragItem dragItem : (ArrayList<DragItem>) items) {
            components.add(dragItem.intent.getComponent());
        }

        this.updateComponents(new ArrayList(), components);
        LauncherModel.deleteFolder(this.launcher, folder);
    }

    /**
     * Reloads the scroll mode. Switching to infinite scroll jumps to page 0, since every app then
     * fits on one page.
     */
    final void updateFlags() {
        this.infiniteScroll = SettingsPrefs.isInfiniteScroll(this.launcher);
        DeviceProfile deviceProfile = AppHolder.getInstance().getDimenUtil().getDeviceProfile();
        this.columnsPerPage = deviceProfile.columns;
        if (this.infiniteScroll) {
            this.rowsPerPage = Integer.MAX_VALUE / this.columnsPerPage;
            this.setCurrentPage(0);
        } else {
            this.rowsPerPage = deviceProfile.rows;
        }

        this.rebuildSectionIndex();
        this.notifyDataChanged();
    }

    /**
     * Refreshes the launcher's app controls, then the page counts and pages.
     */
    final void notifyDataChanged() {
        if (this.launcher != null) {
            this.launcher.getAppsControl().refreshAll();
        }

        this.updatePageCountsAndInvalidate();
    }

    /**
     * Re-sorts the list and every section with the current comparator; a throwing comparator
     * leaves that list as it was.
     */
    final void sortAllItems() {
        try {
            Collections.sort(apps, this.getSortComparator());
        } catch (Exception e) {
        }

        for (AppSection section : (ArrayList<AppSection>) this.appSections) {
            try {
                Collections.sort(section.items, this.getSortComparator());
            } catch (Exception e) {
            }
        }

        this.rebuildSectionIndex();
        this.notifyDataChanged();
    }

    /**
     * Updates the first matching app in the list and in each section. A null or recycled bitmap
     * keeps the old icon, but the title is always replaced, even with null.
     */
    public final void updateAppIcon(ComponentName componentName, Bitmap icon, String title) {
        if (componentName != null) {
            for (AppInfo app : (ArrayList<AppInfo>) apps) {
                if (app.componentName.compareTo(componentName) == 0) {
                    if (icon != null && !icon.isRecycled()) {
                        app.icon = icon;
                    }

                    app.title = title;
                    break;
                }
            }

            for (AppSection section : (ArrayList<AppSection>) this.appSections) {
                for (AppInfo app : (ArrayList<AppInfo>) section.items) {
                    if (app.componentName.compareTo(componentName) == 0) {
                        if (icon != null && !icon.isRecycled()) {
                            app.icon = icon;
                        }

                        app.title = title;
                        break;
                    }
                }
            }

        }
    }

    /**
     * Sort modes: 1 by title, 2 by usage, 3 by saved position, 4 by favourites, and any other by
     * the default comparator. Only the default mode gets a letter index.
     */
    private Comparator getSortComparator() {
        Comparator sortComparator;
        switch (SettingsPrefs.getSortMode(launcher)) {
            case 1:
                sortComparator = LauncherModel.sortByTitle;
                break;
            case 2:
                sortComparator = LauncherModel.sortByUsage;
                break;
            case 3:
                sortComparator = new PositionComparator(launcher);
                break;
            case 4:
                sortComparator = FavoriteManager.getInstance(launcher).comparator();
                break;
            default:
                sortComparator = LauncherModel.getDefaultComparator();
                break;
        }
        return sortComparator;
    }

    /**
     * Same mapping, for callers that have only a Context.
     */
    public static Comparator getSortComparator(Context context) {
        Comparator sortComparator;
        switch (SettingsPrefs.getSortMode(context)) {
            case 1:
                sortComparator = LauncherModel.sortByTitle;
                break;
            case 2:
                sortComparator = LauncherModel.sortByUsage;
                break;
            case 3:
                sortComparator = new PositionComparator(context);
                break;
            case 4:
                sortComparator = FavoriteManager.getInstance(context).comparator();
                break;
            default:
                sortComparator = LauncherModel.getDefaultComparator();
                break;
        }
        return sortComparator;
    }

    /**
     * Jumps to the first item filed under a letter on the current tab. With 20 items per page,
     * index 45 in a section starting at page 3 opens page 5, slot 5. List views select the
     * adapter's section start; grid views scroll to the slot. The popup is 1.2 times bubbleSize
     * and placed from the ruler indicator bounds. Nothing happens in widget mode or when the
     * letter is absent.
     */
    @Override
    public final void scrollToLetter(String letter) {
        BaseAppsView pageLayout = (BaseAppsView) this.getPageAt(this.currentPage);
        if (pageLayout != null) {
            String tab = pageLayout.tabTag;
            HashMap indexMap = (HashMap) this.pageIndexMap.get(tab);
            if (indexMap != null) {
                int sectionStartPage = 0;
                if (!TextUtils.equals(tab, "APPS")) {
                    for (AppSection section : (ArrayList<AppSection>) this.appSections) {
                        if (TextUtils.equals(tab, section.name)) {
                            sectionStartPage = section.startPage;
                            break;
                        }
                    }
                }

                int pageSize = this.columnsPerPage * this.rowsPerPage;
                if (indexMap.containsKey(letter) && pageSize != 0 && this.contentType != AppsCustomizeMode.Widgets && this.cellLayout != null) {
                    int index = (Integer) indexMap.get(letter);
                    int pageIndex = sectionStartPage + index / pageSize;
                    int indexInPage = index % pageSize;
                    if (pageIndex != this.currentPage) {
                        Launcher.isUserScrolling = true;
                        this.setCurrentPage(pageIndex);
                        this.updateRulerLabels(pageIndex);
                    }

                    BaseAppsView pagedView = (BaseAppsView) this.getPageAt(pageIndex);
                    if (pagedView != null) {
                        if (pagedView instanceof ListAppsView) {
                            ListView list = ((ListAppsView) pagedView).getListView();
                            if (list == null) {
                                return;
                            }

                            ListAdapter adapterx = list.getAdapter();
                            AppGridAdapter adapter;
                            if (adapterx instanceof AppGridAdapter) {
                                adapter = (AppGridAdapter) adapterx;
                            } else if (adapterx instanceof WrapperListAdapter) {
                                adapter = (AppGridAdapter) ((WrapperListAdapter) adapterx).getWrappedAdapter();
                            } else {
                                adapter = null;
                            }

                            if (adapter != null) {
                                int position = adapter.getSectionStart(letter);
                                if (position >= 0) {
                                    list.setSelection(position);
                                }
                            }
                        } else {
                            pagedView.scrollToItemIndex(indexInPage);
                        }
                    }

                    int[] position = this.getTabHost().getRuler().getIndicatorBounds();
                    position[0] = (int) (this.contentWidth - this.bubbleSize / 1.5 - position[0] * 2);
                    position[1] += this.bubbleSize / 2;
                    this.letterPopup.show(position, this.bubbleSize * 1.2, this.bubbleSize * 1.2, letter);
                }
            }
        }
    }

    /**
     * Runs only in default sort mode. It builds a letter map for the app tab and each enabled
     * section. The ruler shows the app tab's letters in natural string order, so "#" comes before
     * "A".
     */
    private void rebuildSectionIndex() {
        if (SettingsPrefs.getSortMode(launcher) == 0) {
            if (this.pageIndexMap == null) {
                this.pageIndexMap = new HashMap();
            } else {
                this.pageIndexMap.clear();
            }

            HashMap indexMap = buildLetterIndex(apps);
            pageIndexMap.put("APPS", indexMap);
            for (AppSection section : (ArrayList<AppSection>) appSections) {
                if (section.enabled) {
                    HashMap sectionIndexMap = this.buildLetterIndex(section.items);
                    this.pageIndexMap.put(section.name, sectionIndexMap);
                }
            }

            AppsCustomizeTabHost host = this.getTabHost();
            Set keys = indexMap.keySet();
            TreeSet treeSet = new TreeSet(keys);
            treeSet.comparator();
            StringBuilder builder = new StringBuilder();
            for (String next : (TreeSet<String>) treeSet) {
                builder.append(next);
            }
            if (host != null) {
                host.getRuler().setLetters(new String(builder));
            }
        }
    }

    /**
     * Maps the first letter of each title's pinyin to its first position. Digits map to '#' and
     * letters are upper-cased. Main list positions count the folders placed ahead of the apps, so with 3
     * folders an app at 5 maps to 8. In the list tab type the value is instead a running count of
     * distinct letters, for example A→0, B→1.
     */
    private HashMap buildLetterIndex(ArrayList items) {
        HashMap indexMap = new HashMap();
        PinyinConverter pinyinConverter = PinyinConverter.getInstance();
        // The folder offset applies only when the list is the shared app list itself, matched by
        // reference.
        int offset = items == apps ? LauncherModel.folders.size() : 0;
        String type = SettingsPrefs.getAppsTabType(this.launcher);
        boolean listIndex = TextUtils.equals(type, this.launcher.getResources().getStringArray(R.array.drawer_layout_entries_values)[2]);
        int listIndexCount = 0;
        for (int i = 0; i < items.size(); i++) {
            AppInfo item = (AppInfo) items.get(i);
            if (item == null) continue;
            CharSequence title = item.title;
            if (TextUtils.isEmpty(title)) continue;
            String pinyin = pinyinConverter.convert(title.toString());
            if (TextUtils.isEmpty(pinyin)) continue;
            String firstLetter = pinyin.substring(0, 1);
            if (PremiumChecker.isDigit(firstLetter)) {
                firstLetter = "#";
            }
            firstLetter = firstLetter.toUpperCase();

            if (!indexMap.containsKey(firstLetter)) {
                if (listIndex) {
                    indexMap.put(firstLetter, listIndexCount);
                    listIndexCount++;
                } else {
                    indexMap.put(firstLetter, i + offset);
                }
            }
        }
        // With folders present, "#" always points to position 0, replacing any digit entry.
        if (offset > 0) {
            indexMap.put("#", 0);
        }
        return indexMap;
    }

    /**
     * The search bar shows when tabs are set to open on start and no search is active, and never
     * in the grouped-widget view.
     */
    final void updateSectionIndex() {
        this.showSearchBar = SettingsPrefs.isTabsEnabledOnStart(this.launcher) && !this.launcher.isSearchActive();
        if (this.contentType == AppsCustomizeMode.NewWidgets) {
            this.showSearchBar = false;
        }
    }

    /**
     * Scrolls to an app on the app tab; other modes do nothing. Its slot counts the folders ahead
     * of it: with 2 folders and the app at index 25 on 4×5 pages, slot 27 is on page 1 at column
     * 3, row 1.
     */
    public final void addAppToPage(AppInfo info) {
        if (this.contentType == AppsCustomizeMode.Applications) {
            int itemIdx = LauncherModel.folders.size() + apps.indexOf(info);
            int pageSize = this.columnsPerPage * this.rowsPerPage;
            int page = itemIdx / pageSize;
            int itemIdxInPage = itemIdx % pageSize;
            int x = itemIdxInPage % this.columnsPerPage;
            int y = itemIdxInPage / this.columnsPerPage;
            if (page != this.currentPage) {
                Launcher.isUserScrolling = true;
                this.setCurrentPage(page);
                this.updateRulerLabels(page);
            }

            BaseAppsView layout = (BaseAppsView) this.getPageAt(page);
            if (layout != null) {
                layout.scrollToItemIndex(itemIdxInPage);
            }

            if (!this.infiniteScroll) {
                ((BaseAppsView) this.getPageAt(page)).scrollToGridCell(x, y);
            } else {
                layout.scrollToPosition(itemIdxInPage);
            }
        }
    }

    /**
     * Forwards each added child to the base class's page bookkeeping.
     */
    @Override
    public void onChildViewAdded(View parent, View child) {
        super.onViewAddedToPage(child);
    }

    /**
     * Sets every page background to opaque or fully transparent, and remembers the choice for
     * pages set up later.
     */
    public final void setBackgroundsVisible(boolean visible) {
        this.backgroundVisible = visible;
        int pageCount = this.getChildCount();

        for (int i = 0; i < pageCount; ++i) {
            View child = this.getChildAt(i);
            Drawable background = child.getBackground();
            if (background != null) {
                if (visible) {
                    background.setAlpha(255);
                } else {
                    background.setAlpha(0);
                }
            }
        }

    }
}
