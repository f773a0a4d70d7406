package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.widget.WidgetItemInfo;
import alpha.td.launchern.lowidget.locontact.ContactWidget;
import alpha.td.launchern.lowidget.rahmen.RahmenWidget;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * The pages of edit mode, under the tabs of EditModeTabHost: the settings page, the apps, the
 * launcher's own and the installed app widgets, and the wallpapers. A tap on a widget tile binds
 * a new widget id for its provider and puts the widget in free cells of the current home screen
 * page (through the launcher, which asks for the bind permission and runs the widget's configure
 * activity when needed); the launcher's own widgets are placed at once or after their setup
 * screen. Widget previews are made in the background, page by page.
 */
public class EditModePagedView extends PagedViewWithDraggableItems implements View.OnClickListener {

    private static final int WIDGET_COUNT_Y = 2;
    private static final int APP_COUNT_X = 5;
    private static final int APP_COUNT_Y = 2;
    /** Pages other than the current one wait this long before their previews are made. */
    private static final int PREVIEW_DELAY = 200;

    /**
     * A widget waiting to be placed, with the page (CellLayout) it goes to: an app widget, or one
     * of the launcher's own (widget).
     */
    static final class PendingWidgetInfo extends WidgetItemInfo {
        Object target;
        CustomWidgetInfo widget;

        PendingWidgetInfo(WidgetItemInfo info) {
            super(info);
        }

        PendingWidgetInfo(CustomWidgetInfo widget) {
            this.widget = widget;
            itemType = widget.itemType;
            spanX = widget.spanX;
            spanY = widget.spanY;
        }
    }

    PendingWidgetInfo pendingWidgetInfo;
    PreviewCache previewLoader;
    /** Gives the padding kept around a preview. */
    GridPageLayout spacingLayout;
    /** While the panel comes in, preview tasks wait in deferredTasks. */
    boolean inTransition;
    int widgetCountX = 3;
    ArrayList deferredTasks = new ArrayList();
    ArrayList runningTasks = new ArrayList();
    ArrayList apps = new ArrayList();

    /** The app widget providers, then the launcher's own widgets (CustomWidgetInfo). */
    private final ArrayList<Object> widgets = new ArrayList<Object>();
    /** Places the pending widget when its setup screen is done; registered while shown. */
    private WidgetUpdateReceiver updateReceiver;
    private final LayoutInflater inflater;
    private EditModeCategory category = EditModeCategory.SETTING;

    public EditModePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        launcher = (Launcher) context;
        inflater = LayoutInflater.from(context);
        previewLoader = new WidgetPreviewRenderer(launcher);
        spacingLayout = new GridPageLayout(context, widgetCountX, WIDGET_COUNT_Y);
    }

    /**
     * Enters edit mode: the pages get smaller and the edit-mode panel comes up from the bottom,
     * at the tab chosen last.
     */
    public static void show(Launcher launcher) {
        ViewGroup root = launcher.getDragLayer();
        EditModeTabHost host = (EditModeTabHost) root.findViewById(R.id.edit_mode_panel);
        if (host == null) {
            host = (EditModeTabHost) LayoutInflater.from(launcher).inflate(R.layout.edit_mode_panel, root, false);
            root.addView(host);
        } else if (host.getVisibility() == VISIBLE) {
            return;
        }
        host.setVisibility(VISIBLE);
        launcher.getWorkspace().setOverviewMode(true);
        EditModePagedView view = host.pagedView;
        view.registerUpdateReceiver();
        view.setPageIndicator((ViewGroup) host.getIndicatorContainer());
        view.inTransition = true;
        host.setTranslationY(host.getLayoutParams().height);
        host.animate().translationY(0.0f).setDuration(250L).withEndAction(new TransitionEndRunnable(view));
        view.showCategory(categoryOf(host.getCurrentTabTag()));
    }

    /**
     * Leaves edit mode; false when it was not shown.
     */
    static boolean hide(Launcher launcher) {
        View host = launcher.getDragLayer().findViewById(R.id.edit_mode_panel);
        if (host == null || host.getVisibility() != VISIBLE) {
            return false;
        }
        host.animate().cancel();
        host.setVisibility(GONE);
        EditModePagedView view = ((EditModeTabHost) host).pagedView;
        view.cancelPreviewTasks();
        view.removeAllViews();
        view.unregisterUpdateReceiver();
        launcher.getWorkspace().setOverviewMode(false);
        return true;
    }

    /** The setup screens of the launcher's own widgets answer with these broadcasts. */
    private void registerUpdateReceiver() {
        if (updateReceiver != null) {
            return;
        }
        IntentFilter filter = new IntentFilter(RahmenWidget.ACTION_SELECT_PHOTO);
        filter.addAction(ContactWidget.ACTION_SELECT_CREATE);
        filter.addAction("alpha.td.launchern.lowidget.ACTION_FREE_STYLE_WIDGET_CREATE");
        filter.addAction("action_clock_view_update");
        updateReceiver = new WidgetUpdateReceiver(this);
        launcher.registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    private void unregisterUpdateReceiver() {
        if (updateReceiver != null) {
            launcher.unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
    }

    private static EditModeCategory categoryOf(String tabTag) {
        if ("APPS".equals(tabTag)) {
            return EditModeCategory.APP;
        } else if ("WIDGETS".equals(tabTag)) {
            return EditModeCategory.WIDGET;
        } else if ("WALLPAPERS".equals(tabTag)) {
            return EditModeCategory.WALLPAPER;
        }
        return EditModeCategory.SETTING;
    }

    /** The panel is in place: the preview tasks that waited for it run. */
    private static final class TransitionEndRunnable implements Runnable {
        private final EditModePagedView view;

        TransitionEndRunnable(EditModePagedView view) {
            this.view = view;
        }

        @Override
        public void run() {
            view.inTransition = false;
            ArrayList tasks = new ArrayList(view.deferredTasks);
            view.deferredTasks.clear();
            for (Object task : tasks) {
                ((Runnable) task).run();
            }
        }
    }

    /** Shows the pages of the tab. */
    public void showCategory(EditModeCategory category) {
        this.category = category;
        cancelPreviewTasks();
        currentPage = 0;
        invalidatePageData();
        setCurrentPage(0);
    }

    /** The pages of the shown tab are made again (the apps or widgets may have changed). */
    public void refresh() {
        cancelPreviewTasks();
        invalidatePageData();
    }

    /** The width the pages' content takes; the tab strip is made as wide. */
    public int getPageContentWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public void syncPages() {
        Context context = getContext();
        switch (category) {
            case WIDGET: {
                widgets.clear();
                ArrayList<AppWidgetProviderInfo> providers = new ArrayList<AppWidgetProviderInfo>(
                        AppWidgetManager.getInstance(context).getInstalledProviders());
                Collections.sort(providers, new LabelComparator(context));
                widgets.addAll(providers);
                widgets.addAll(CustomWidgetFactory.getWidgets(context));
                int perPage = widgetCountX * WIDGET_COUNT_Y;
                int pages = (widgets.size() + perPage - 1) / perPage;
                for (int i = 0; i < Math.max(1, pages); i++) {
                    addView(new GridPageLayout(context, widgetCountX, WIDGET_COUNT_Y));
                }
                break;
            }
            case APP: {
                apps.clear();
                apps.addAll(launcher.model.allApps.data);
                Launcher.filterApps(context, apps);
                int perPage = APP_COUNT_X * APP_COUNT_Y;
                int pages = (apps.size() + perPage - 1) / perPage;
                for (int i = 0; i < Math.max(1, pages); i++) {
                    addView(new GridPageLayout(context, APP_COUNT_X, APP_COUNT_Y));
                }
                break;
            }
            case WALLPAPER:
                addView(newButtonPage(R.string.string_7f0e021a, new Intent(Intent.ACTION_SET_WALLPAPER)));
                break;
            default: {
                EditModeSettingLayoutView page = new EditModeSettingLayoutView(context, null);
                page.setGravity(Gravity.CENTER);
                page.addView(newButton(R.string.string_7f0e0351, null));
                addView(page);
                break;
            }
        }
    }

    @Override
    public void syncPageItems(int page, boolean immediate) {
        View pageView = getPageAt(page);
        if (!(pageView instanceof GridPageLayout)) {
            if (pageView instanceof SettingsPageView) {
                ((SettingsPageView) pageView).onShow();
            }
            return;
        }
        GridPageLayout layout = (GridPageLayout) pageView;
        layout.reset();
        layout.setColumnCount(layout.getColumns());
        layout.setRowCount(layout.getRows());
        int perPage = layout.getColumns() * layout.getRows();
        if (category == EditModeCategory.WIDGET) {
            ArrayList items = new ArrayList();
            for (int i = page * perPage; i < Math.min(widgets.size(), (page + 1) * perPage); i++) {
                Object item = widgets.get(i);
                PagedViewWidget tile = (PagedViewWidget) inflater.inflate(R.layout.layout_7f040032, layout, false);
                if (item instanceof CustomWidgetInfo) {
                    tile.bind((CustomWidgetInfo) item, (WidgetPreviewRenderer) previewLoader);
                    tile.setTag(item);
                } else {
                    AppWidgetProviderInfo info = (AppWidgetProviderInfo) item;
                    WidgetItemInfo tag = new WidgetItemInfo(info);
                    int[] spans = Launcher.getWidgetSpan(launcher, info);
                    tag.spanX = spans[0];
                    tag.spanY = spans[1];
                    tile.bind(info, spans, (WidgetPreviewRenderer) previewLoader);
                    tile.setTag(tag);
                }
                tile.setOnClickListener(this);
                addToGrid(layout, tile, items.size());
                items.add(item);
            }
            int[] cell = cellSize(layout);
            layout.setLayoutCallback(new WidgetPlacementRunnable(this, cell[0], cell[1], layout, immediate, page, items));
        } else if (category == EditModeCategory.APP) {
            for (int i = page * perPage; i < Math.min(apps.size(), (page + 1) * perPage); i++) {
                AppInfo app = (AppInfo) apps.get(i);
                TextView icon = new TextView(getContext());
                icon.setGravity(Gravity.CENTER);
                icon.setSingleLine(true);
                icon.setTextColor(0xffffffff);
                icon.setText(app.title);
                if (app.iconBitmap != null) {
                    BitmapDrawable drawable = new BitmapDrawable(getResources(), app.iconBitmap);
                    icon.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                }
                icon.setTag(app);
                addToGrid(layout, icon, i - page * perPage);
            }
        }
    }

    /** Items share the page's cells evenly, in reading order. */
    private static void addToGrid(GridPageLayout layout, View item, int index) {
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams(
                GridLayout.spec(index / layout.getColumns(), 1.0f), GridLayout.spec(index % layout.getColumns(), 1.0f));
        lp.width = 0;
        lp.height = 0;
        layout.addView(item, lp);
    }

    private int[] cellSize(GridPageLayout layout) {
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        return new int[] { Math.max(1, width / layout.getColumns()), Math.max(1, height / layout.getRows()) };
    }

    private TextView newButton(int text, Intent intent) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(0xffffffff);
        button.setBackgroundColor(0x66000000);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setTag(intent);
        button.setOnClickListener(this);
        return button;
    }

    private View newButtonPage(int text, Intent intent) {
        EditModeSettingLayoutView page = new EditModeSettingLayoutView(getContext(), null);
        page.setGravity(Gravity.CENTER);
        page.addView(newButton(text, intent));
        return page;
    }

    /**
     * A widget tile adds its widget to the current page; the settings button opens the launcher
     * settings, the wallpaper button the wallpaper choice.
     */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof WidgetItemInfo) {
            PendingWidgetInfo info = new PendingWidgetInfo((WidgetItemInfo) tag);
            info.target = launcher.getWorkspace().getCurrentCellLayout();
            int[] size = launcher.getWorkspace().estimateItemSize(info.spanX, info.spanY, false);
            info.options = sizeOptions(size[0], size[1]);
            new WidgetBindRunnable(this, info.options, info).run();
            addPendingWidget(this, info.target, info, null);
        } else if (tag instanceof CustomWidgetInfo) {
            addCustomWidget((CustomWidgetInfo) tag);
        } else if (tag instanceof Intent) {
            launcher.startActivity(Intent.createChooser((Intent) tag, ((TextView) v).getText()));
        } else if (v instanceof TextView && tag == null) {
            LauncherSetting.open(launcher);
        }
    }

    /**
     * A new widget of the launcher's own kind goes to the current page: at once, or, for a kind
     * with a setup screen, when that screen's broadcast comes (WidgetUpdateReceiver). The photo
     * frame and contact get their id first, as their setup is kept under it.
     */
    private void addCustomWidget(CustomWidgetInfo kind) {
        CustomWidgetInfo widget = new CustomWidgetInfo(kind);
        if (CustomWidgetFactory.needsWidgetId(widget.widgetId)) {
            widget.itemId = AppHolder.getInstance().allocateWidgetId();
        }
        PendingWidgetInfo info = new PendingWidgetInfo(widget);
        info.target = launcher.getWorkspace().getCurrentCellLayout();
        if (CustomWidgetFactory.startSetup(launcher, widget, false)) {
            pendingWidgetInfo = info;
        } else {
            addPendingWidget(this, info.target, info, null);
        }
    }

    /** The widget's size in dp, as the widget is told when its id is bound. */
    private Bundle sizeOptions(int width, int height) {
        float density = getResources().getDisplayMetrics().density;
        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, (int) (width / density));
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, (int) (width / density));
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, (int) (height / density));
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, (int) (height / density));
        return options;
    }

    /**
     * Places the widget bound for the view (appWidgetId) on the target page: at the cell when it
     * is free, otherwise in the first free cells. False, and the id freed, when the page has no
     * room. The launcher finishes the add (bind permission, configure activity, view and row);
     * one of the launcher's own widgets is saved and shown at once.
     */
    static boolean addPendingWidget(EditModePagedView view, Object target, WidgetItemInfo info, int[] cell) {
        Launcher launcher = view.launcher;
        Workspace workspace = launcher.getWorkspace();
        CellLayout page = target instanceof CellLayout ? (CellLayout) target : workspace.getCurrentCellLayout();
        int appWidgetId = view.appWidgetId;
        boolean bound = view.widgetLoadState >= 1;
        AppWidgetHostView hostView = view.widgetLoadState == 2 ? info.hostView : null;
        view.appWidgetId = -1;
        view.widgetLoadState = 0;
        int[] spot = new int[2];
        boolean free = page != null && cell != null && isAreaFree(page, cell[0], cell[1], info.spanX, info.spanY);
        if (free) {
            spot[0] = cell[0];
            spot[1] = cell[1];
        } else if (page == null || !page.findCellForSpan(spot, info.spanX, info.spanY)) {
            if (appWidgetId != -1) {
                launcher.getAppWidgetHost().deleteAppWidgetId(appWidgetId);
            }
            Toast.makeText(launcher, R.string.out_of_space, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (info instanceof PendingWidgetInfo && ((PendingWidgetInfo) info).widget != null) {
            launcher.addCustomWidget(((PendingWidgetInfo) info).widget, LauncherModel.CONTAINER_DESKTOP,
                    workspace.getScreenIdForPageIndex(workspace.indexOfChild(page)), spot);
            return true;
        }
        PendingAddItemInfo pending = new PendingAddItemInfo();
        pending.container = LauncherModel.CONTAINER_DESKTOP;
        pending.screen = workspace.getScreenIdForPageIndex(workspace.indexOfChild(page));
        pending.cellX = spot[0];
        pending.cellY = spot[1];
        pending.spanX = info.spanX;
        pending.spanY = info.spanY;
        pending.appWidgetId = appWidgetId;
        launcher.pendingAddInfo = pending;
        launcher.pendingWidgetInfo = info.providerInfo;
        launcher.addPendingAppWidget(bound, hostView);
        return true;
    }

    static boolean isAreaFree(CellLayout page, int cellX, int cellY, int spanX, int spanY) {
        if (cellX < 0 || cellY < 0 || cellX + spanX > page.getCountX() || cellY + spanY > page.getCountY()) {
            return false;
        }
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (page.isOccupied(x, y)) {
                    return false;
                }
            }
        }
        return true;
    }

    // ---- previews ----

    /**
     * Starts the background task making the previews of the page's widgets; a task still running
     * for the page is cancelled first.
     */
    static void preparePreviewTask(EditModePagedView view, int page, ArrayList items, int width, int height) {
        Iterator iterator = view.runningTasks.iterator();
        while (iterator.hasNext()) {
            ThreadPriorityTask task = (ThreadPriorityTask) iterator.next();
            if (task.taskId == page) {
                task.cancel(false);
                iterator.remove();
            }
        }
        int delay = page == view.getCurrentPage() ? 0 : PREVIEW_DELAY;
        PreviewBatch batch = new PreviewBatch(page, items, width, height, new DelayedLoadCallback(view, delay),
                new LoadCompleteCallback(view), view.previewLoader);
        ThreadPriorityTask task = new ThreadPriorityTask(page, WidgetPreviewRequestType.LoadWidgetPreviewData);
        view.runningTasks.add(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new PreviewBatch[] { batch });
    }

    /** Makes the batch's previews; stops early when the task is cancelled. */
    static void loadPreviewsInBackground(EditModePagedView view, ThreadPriorityTask task, PreviewBatch batch) {
        for (Object key : batch.keys) {
            if (task != null && task.isCancelled()) {
                return;
            }
            batch.bitmaps.add(view.previewLoader.getPreview(key));
        }
    }

    /** Shows the made previews on the tiles of the batch's page. */
    static void onPreviewsLoaded(EditModePagedView view, PreviewBatch batch) {
        View pageView = batch.requestId < view.getPageCount() ? view.getPageAt(batch.requestId) : null;
        if (view.category == EditModeCategory.WIDGET && pageView instanceof GridPageLayout) {
            GridPageLayout layout = (GridPageLayout) pageView;
            for (int i = 0; i < batch.bitmaps.size() && i < layout.getChildCount(); i++) {
                android.graphics.Bitmap preview = (android.graphics.Bitmap) batch.bitmaps.get(i);
                if (preview != null && layout.getChildAt(i) instanceof PagedViewWidget) {
                    ((PagedViewWidget) layout.getChildAt(i)).setPreviewDrawable(new FastBitmapDrawable(preview), true);
                }
            }
        }
        batch.flush(false);
    }

    private void cancelPreviewTasks() {
        for (Object task : runningTasks) {
            ((ThreadPriorityTask) task).cancel(false);
        }
        runningTasks.clear();
        deferredTasks.clear();
    }

    /** Widgets by label, as the user reads them. */
    private static final class LabelComparator implements Comparator<AppWidgetProviderInfo> {
        private final Context context;
        private final Collator collator = Collator.getInstance();

        LabelComparator(Context context) {
            this.context = context;
        }

        @Override
        public int compare(AppWidgetProviderInfo a, AppWidgetProviderInfo b) {
            return collator.compare(String.valueOf(a.loadLabel(context.getPackageManager())),
                    String.valueOf(b.loadLabel(context.getPackageManager())));
        }
    }
}
