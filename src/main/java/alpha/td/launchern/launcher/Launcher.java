package alpha.td.launchern.launcher;

import alpha.td.launchern.accessibility.NotificationAccessibilityService;
import alpha.td.launchern.launcher.desktop.ChangeIconSelectActivity;
import alpha.td.launchern.launcher.gesture.AppChooserActivity;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.launcher.theme.store.LOStoreTabHostActivity;
import alpha.td.launchern.launcher.util.LauncherActions;
import alpha.td.launchern.searchwidget.GoogleSearchWidgetProvider;
import alpha.td.launchern.launcher.util.PremiumChecker;
import alpha.td.launchern.launcher.widget.WidgetItemInfo;
import alpha.td.launchern.lowidget.toolbox.battery.BatterySaverActivity;
import alpha.td.launchern.nicewidget.weather.WeatherData;
import alpha.td.launchern.slidingmenu.BaseActivity;
import alpha.td.launchern.slidingmenu.lib.SlidingMenu;
import alpha.td.launchern.blurfilter.TeachingView;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The home screen activity. It shows the workspace pages and the dock, loads their items from the
 * model, keeps them in step with installed, removed and changed packages, starts the apps whose
 * icons are tapped and runs the search bar.
 * Containers: -100 is the desktop, -101 the dock.
 */
public class Launcher extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {
    private static final String TAG = "Launcher";

    private static final String STATE_CURRENT_PAGE = "launcher.current_page";
    /** Message of LauncherMessageHandler that advances the widgets listed in widgetViews. */
    private static final int MESSAGE_ADVANCE = 1;
    private static final long ADVANCE_INTERVAL = 20000L;
    /** Items bound per BindRangeRunnable, so the first frames are not held up by a long list. */
    private static final int ITEMS_PER_BIND = 16;
    private static final int DOCK_CELLS = 5;
    /** Request of the shortcut picker (LauncherActions.addShortcutToWorkspace). */
    private static final int REQUEST_ADD_SHORTCUT = 1;
    private static final int REQUEST_CREATE_APPWIDGET = 5;
    private static final int REQUEST_BIND_APPWIDGET = 11;
    /** The icon editor's requests: a picture (14), its crop (15), an icon of an icon pack (16). */
    private static final int REQUEST_PICK_ICON_IMAGE = 14;
    private static final int REQUEST_CROP_ICON = 15;
    private static final int REQUEST_PICK_ICON_FROM_PACK = 16;

    /** What the last LauncherLoadTask read; set on the UI thread before onLoadFinished. */
    static LauncherLoadResult loadResult;
    /** Set by SearchActionListener once an outside search screen started; reset per request. */
    static boolean searchStarted;
    /** Time DelayedPageRunnable gives a page snap before it runs its action. */
    static long pageSnapDelay = 400L;
    /** How long a tapped widget of the launcher waits before it plays its own animation (ms). */
    public static long clickAnimationDelay = 100L;
    /** The real size of the display, known before the sliding menu builds its views. */
    public static Point screenSize;
    /** While set, the sliding menu's containers ignore touches. */
    public static boolean blockTouch;
    /** A tab of edit mode has been touched (EditModeTabHost). */
    static boolean editModeTabTouched;
    /** Whether the flashlight is on, as the flashlight tool last set it. */
    public static boolean flashlightOn;
    /** While the introduction of the sidebar plays (TeachingView); it then takes every touch. */
    public static boolean teachingMode;
    /** Whether getTeachingListener is to be told when the introduction closes. */
    public static boolean hasTeachingListener;

    /** A tablet-sized screen (values bools is_xlarge / is_sw600dp), set when the home screen starts. */
    public static boolean largeScreen;
    public static boolean isLargeScreen;

    /**
     * Whether the premium key is valid, as PremiumChecker found when this class was loaded (false
     * before the application object exists).
     */
    public static boolean premiumEnabled = PremiumChecker.hasPremiumKey(LauncherApplication.getAppContext(),
            "alpha.td.launchern.prime", "alpha.td.launchern.PREMIUN_KEY");

    /** One widget host per process, shared with the settings (WidgetPickClickListener). */
    static LauncherAppWidgetHost appWidgetHost;

    Workspace workspace;
    CellLayout hotseat;
    /** The root of the home screen; the dragged image moves in it. */
    DragLayer dragLayer;
    /** The image of the item being dragged, while a drag runs. */
    DragView dragView;
    private DragController dragController;
    /** The folder open over the home screen, or null. */
    Folder openFolder;
    /** Shadow colour of the folder titles. */
    static int titleShadowColor = 0xCC000000;
    /** Whether folders follow their own icon scale (FolderInfo.previewMode). */
    boolean iconScaleEnabled;
    /** The page indicator: one dot per workspace page. */
    ViewGroup indicatorContainer;
    LauncherModel model;
    IconCache iconCache;
    Handler handler;
    /** The app's settings, where the first-run hints (clings) store that they were dismissed. */
    SharedPreferences sharedPrefs;
    /** Runs 500 ms after the first draw of the workspace (see FirstDrawListener). */
    Runnable drawRunnable;

    /** App widget views that advance on their own, with their provider info. */
    final HashMap<View, AppWidgetProviderInfo> widgetViews = new HashMap<View, AppWidgetProviderInfo>();
    /** Page previews; message 3000 of LauncherMessageHandler attaches the adapter. */
    ViewPager pageView;
    PagerAdapter pageAdapter;

    ImageView ringerIndicator;
    ImageView signalIcon;
    int signalIconRes;
    int batteryLevel;
    boolean isCharging;
    EditText searchInput;
    /** System UI visibility flags applied by refreshLayout (see LauncherActions.setFullScreen). */
    public int statusBarFlag;
    /** Whether the full screen is to be applied again once the window is ready. */
    boolean keepFullScreen;

    /** The saved instance state, restored once the items are bound (PostLoadRunnable). */
    Bundle pendingViewState;
    /** Binds that arrived before the load finished, run by PostLoadRunnable. */
    ArrayList<Runnable> pendingBindState = new ArrayList<Runnable>();

    private FrameLayout rootLayout;
    private View searchBar;
    private View searchPanel;
    private View clearSearchButton;
    private GridLayout searchResults;
    private TextView batteryView;
    private ImageView previewView;

    private SearchRequestListener searchRequestListener;
    private LauncherStateHolder stateHolder;
    private BatteryReceiver batteryReceiver;
    private RingerModeReceiver ringerModeReceiver;
    private ScreenStateReceiver screenStateReceiver;
    /** Whether the user has unlocked the device since the screen went off. */
    boolean userPresent = true;
    /** Whether the drawer sorts by favorites: launches are then written out on screen off. */
    boolean favoritesEnabled;
    /** The in-memory side of the sleep-reset setting. */
    final boolean[] pendingFlags = new boolean[1];
    private SignalStrengthListener signalStrengthListener;

    private boolean resumed;
    private boolean workspaceLoaded;
    private boolean searchActive;
    /** The search panel lists all apps while the query is empty (opened as the app list). */
    private boolean listAllApps;
    /** Cell (cellY * countX + cellX) and screen for the shortcut being picked; -1 for none. */
    private long pendingAddCell = -1L;
    private long pendingAddScreen = -1L;
    /** Where the app widget being added goes, and its widget id (see addPendingAppWidget). */
    PendingAddItemInfo pendingAddInfo = new PendingAddItemInfo();
    /** The provider of the app widget being added. */
    AppWidgetProviderInfo pendingWidgetInfo;

    public Launcher() {
        super(R.string.app_name);
    }

    /**
     * Brings the home screen to the front.
     */
    public static void openLauncher(Context context) {
        Intent intent = new Intent(context, Launcher.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Restarts the home screen with a new process, so every setting is read again: an alarm
     * starts the launcher half a second later, then this process ends. Does not return on a device.
     */
    public static void restart(Context context) {
        Intent intent = new Intent(context, Launcher.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        android.app.PendingIntent relaunch = android.app.PendingIntent.getActivity(context, 0, intent,
                android.app.PendingIntent.FLAG_CANCEL_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE);
        android.app.AlarmManager alarmManager = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(android.app.AlarmManager.RTC, System.currentTimeMillis() + 500L, relaunch);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        screenSize = new Point();
        getWindowManager().getDefaultDisplay().getRealSize(screenSize);
        super.onCreate(savedInstanceState);
        panel = getSlidingMenu();
        AppHolder appHolder = AppHolder.getInstance();
        largeScreen = isLargeScreen = appHolder.isLargeScreen();
        model = appHolder.getModel();
        iconCache = appHolder.getIconCache();
        premiumUnlocked = PremiumChecker.isPremiumUnlocked(this, "alpha.td.launchern.prime", "alpha.td.launchern.PREMIUN_KEY");
        model.setLauncher(this);
        if (appWidgetHost == null) {
            appWidgetHost = new LauncherAppWidgetHost(getApplicationContext());
        }

        dragController = new DragController(this);
        // The drawer in the layout reads these while it is inflated.
        readDrawerSettings();
        setContentView(R.layout.launcher);
        setupViews();

        handler = new LauncherMessageHandler(this);
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        stateHolder = new LauncherStateHolder(this);
        searchRequestListener = new SearchActionListener(this);
        drawRunnable = new StartRunnable(this);
        workspace.getViewTreeObserver().addOnDrawListener(new FirstDrawListener(this));
        registerReceivers();

        pendingViewState = savedInstanceState;
        new LauncherLoadTask(this).execute();
    }

    /**
     * The views are looked up under the home screen's root, so that a view of the sliding menu
     * with the same id is never taken.
     */
    private void setupViews() {
        rootLayout = (FrameLayout) findViewById(R.id.launcher);
        launcherView = rootLayout;
        dragLayer = (DragLayer) rootLayout;
        dragLayer.dragController = dragController;
        indicatorContainer = (ViewGroup) rootLayout.findViewById(R.id.page_indicator);
        workspace = (Workspace) rootLayout.findViewById(R.id.workspace);
        workspace.launcher = this;
        workspace.dragController = dragController;
        dragController.addDropTarget(workspace);
        ((SearchDropTargetBar) rootLayout.findViewById(R.id.search_drop_target_bar)).setup(dragController);
        hotseat = (CellLayout) rootLayout.findViewById(R.id.hotseat);
        hotseat.setGridSize(DOCK_CELLS, 1);

        ringerIndicator = (ImageView) rootLayout.findViewById(R.id.ringer_indicator);
        signalIcon = (ImageView) rootLayout.findViewById(R.id.signal_icon);
        batteryView = (TextView) rootLayout.findViewById(R.id.battery_level);

        TouchHapticListener hapticListener = new TouchHapticListener(this);
        searchBar = rootLayout.findViewById(R.id.search_bar);
        searchBar.setOnClickListener(this);
        searchBar.setOnLongClickListener(new SearchLongClickListener(this));
        searchBar.setOnTouchListener(hapticListener);
        searchInput = (EditText) rootLayout.findViewById(R.id.search_input);
        searchInput.setOnClickListener(this);
        searchInput.addTextChangedListener(new LauncherSearchTextWatcher(this));
        searchPanel = rootLayout.findViewById(R.id.search_panel);
        searchResults = (GridLayout) rootLayout.findViewById(R.id.search_results);

        ButtonClickListener buttonListener = new ButtonClickListener(this);
        clearSearchButton = rootLayout.findViewById(R.id.clearSearchBtn);
        // The apps button opens the drawer once its press has shown.
        rootLayout.findViewById(R.id.btn_all_apps).setOnClickListener(new DelayedOpenClickListener(this));
        clearSearchButton.setOnClickListener(buttonListener);
        int[] keys = { R.id.app1, R.id.app2, R.id.app3, R.id.app4, R.id.app5, R.id.app6, R.id.app7,
                R.id.app8, R.id.app9, R.id.settings, R.id.delete };
        for (int id : keys) {
            View key = rootLayout.findViewById(id);
            key.setOnClickListener(buttonListener);
            key.setOnTouchListener(hapticListener);
        }
        setupDrawer();
    }

    /**
     * The model hears of package changes; battery and ringer broadcasts are sticky, so the
     * indicators are right from the start.
     */
    private void registerReceivers() {
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        packageFilter.addDataScheme("package");
        registerReceiver(model, packageFilter);

        batteryReceiver = new BatteryReceiver(this);
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        ringerModeReceiver = new RingerModeReceiver(this);
        registerReceiver(ringerModeReceiver, new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));
        screenStateReceiver = new ScreenStateReceiver(this);
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenStateReceiver, screenFilter);
        // The app's own broadcasts to the home screen (and the system's wallpaper change), every
        // action that LauncherActionReceiver handles.
        actionReceiver = new LauncherActionReceiver(this);
        IntentFilter actionFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        for (String action : RECEIVER_ACTIONS) {
            actionFilter.addAction("alpha.td.launchern." + action);
        }
        registerReceiver(actionReceiver, actionFilter, Context.RECEIVER_NOT_EXPORTED);

        signalStrengthListener = new SignalStrengthListener(this);
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(signalStrengthListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
    }

    /**
     * Widget views get their updates only while the home screen is visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        appWidgetHost.startListening();
    }

    @Override
    protected void onStop() {
        super.onStop();
        appWidgetHost.stopListening();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        reloadChangedSettings();
        // a gesture switch or an unread count may have changed while another screen was in front
        // (the first count follows the load: onLoadFinished)
        Workspace.loadGestureFlags(this);
        if (workspaceLoaded) {
            new UnreadCountThread(this).start();
        }
        favoritesEnabled = SettingsPrefs.getSortMode(this) == 4;
        updateUserPresence();
        for (LauncherCallbacks callback : callbacks) {
            callback.refreshRecentApps();
        }
        getWindow().getDecorView().post(new WindowReadyRunnable(this));
    }

    /** A dialog over the home screen (the drawer menu's) is gone: its setting reaches the drawer. */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            reloadChangedSettings();
        }
    }

    /**
     * A setting changed on another screen or in a dialog (LauncherSetting's flag): the icon theme and
     * the drawer are read again as on a start (icons, apps, layout, grid, tabs, order, hidden apps),
     * then the flag is cleared.
     */
    private void reloadChangedSettings() {
        if (!LauncherSetting.isChanged()) {
            return;
        }
        LauncherSetting.setChanged(false);
        reloadIconTheme();
        readDrawerSettings();
        AppHolder.getInstance().getDimenUtil().getDeviceProfile().readDrawerGrid(this);
        groupBar.reload();
        appsCustomizeContent.updateFlags();
        bindDrawerApps();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        handler.removeMessages(MESSAGE_ADVANCE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (model.getLauncher() == this) {
            model.setLauncher(null);
        }
        unregisterReceiver(model);
        unregisterReceiver(batteryReceiver);
        unregisterReceiver(ringerModeReceiver);
        unregisterReceiver(screenStateReceiver);
        unregisterReceiver(actionReceiver);
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(signalStrengthListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CURRENT_PAGE, workspace.getCurrentPage());
    }

    /**
     * Home while the home screen is in front closes the search and returns to the default page.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (Intent.ACTION_MAIN.equals(intent.getAction()) && intent.hasCategory(Intent.CATEGORY_HOME)) {
            if (searchActive) {
                closeSearch();
            }
            if (drawerOpen) {
                showWorkspace(false, null);
            }
            if (resumed) {
                workspace.moveToDefaultScreen(true);
            }
        }
        Uri data = intent.getData();
        if (data != null && "alpha.td.launchern".equals(data.getScheme())) {
            runShortcut(data.getHost());
        }
    }

    /**
     * The shortcuts that ShortcutActivity offers open the launcher with alpha.td.launchern://name:
     * the Google search, the Google assistant, and the home button replacement that turns the
     * screen off when its setting is on.
     */
    private void runShortcut(String name) {
        if ("google_search".equals(name)) {
            LauncherActions.launchSearchWidget(this);
        } else if ("google_now".equals(name)) {
            ComponentName now = GoogleSearchWidgetProvider.findGoogleNow(this);
            if (now != null) {
                launchIntent(new Intent(Intent.ACTION_ASSIST).setComponent(now).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } else if ("home_button".equals(name) && SettingsPrefs.isHomeButtonReplacementEnabled(this)) {
            lockDeviceScreen();
        }
    }

    /**
     * Back closes the search, otherwise returns to the default page. The home screen never
     * finishes on Back.
     */
    @Override
    public void onBackPressed() {
        if (EditModePagedView.hide(this)) {
            return;
        }
        if (appsSearchView != null && appsSearchView.isOpen()) {
            appsSearchView.dismiss();
            return;
        }
        if (drawerOpen) {
            showWorkspace(true, null);
            return;
        }
        if (openFolder != null) {
            closeFolder();
            return;
        }
        if (searchActive) {
            closeSearch();
            return;
        }
        workspace.moveToDefaultScreen(true);
    }

    /**
     * The search key and a tap on the search bar both end here.
     */
    @Override
    public boolean onSearchRequested() {
        searchStarted = false;
        searchRequestListener.onSearchRequested();
        return true;
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    public DragLayer getDragLayer() {
        return dragLayer;
    }

    public DragController getDragController() {
        return dragController;
    }

    public LauncherAppWidgetHost getAppWidgetHost() {
        return appWidgetHost;
    }

    /**
     * The shortcut picker's result (the shortcut intent, name and icon extras) goes to the cell
     * chosen before; a cell taken meanwhile gives way to the first free one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BIND_APPWIDGET || requestCode == REQUEST_CREATE_APPWIDGET) {
            onAppWidgetResult(requestCode, resultCode);
            return;
        }
        if ((requestCode == 1105 || requestCode == 1106) && resultCode == RESULT_OK) {
            unlockGuestMode();
            return;
        }
        if (requestCode >= REQUEST_PICK_ICON_IMAGE && requestCode <= REQUEST_PICK_ICON_FROM_PACK) {
            onIconPicked(requestCode, resultCode, data);
            return;
        }
        if (requestCode != REQUEST_ADD_SHORTCUT) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && pendingAddCell >= 0) {
            addShortcut(data);
        }
        pendingAddCell = -1L;
        pendingAddScreen = -1L;
    }

    /**
     * Remembers the free cell of the current page that LauncherActions found for a shortcut.
     */
    public void setPendingAddCell(long cell) {
        pendingAddCell = cell;
        pendingAddScreen = workspace.getScreenIdForPageIndex(workspace.getCurrentPage());
    }

    private void addShortcut(Intent data) {
        Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        CellLayout page = workspace.getScreenWithId(pendingAddScreen);
        if (intent == null || page == null) {
            return;
        }
        long[] screen = { pendingAddScreen };
        int[] cell = { (int) (pendingAddCell % page.getCountX()), (int) (pendingAddCell / page.getCountX()) };
        if (page.isOccupied(cell[0], cell[1])) {
            workspace.findEmptyCell(screen, cell);
        }
        ShortcutInfo item = new ShortcutInfo();
        item.itemType = 1;
        item.intent = intent;
        item.title = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        Bitmap icon = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        Intent.ShortcutIconResource iconResource = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        if (icon == null && iconResource != null) {
            try {
                Resources resources = getPackageManager().getResourcesForApplication(iconResource.packageName);
                int id = resources.getIdentifier(iconResource.resourceName, null, null);
                icon = IconUtils.createIconBitmap(iconCache.loadIconFromPackage(iconResource.packageName, id), this);
            } catch (PackageManager.NameNotFoundException e) {
                Log.w(TAG, "No icon package " + iconResource.packageName, e);
            }
        }
        if (icon != null) {
            item.setIcon(icon);
            item.customIcon = true;
        }
        LauncherModel.addItemToDatabase(this, item, LauncherModel.CONTAINER_DESKTOP, screen[0], cell[0], cell[1]);
        bindItem(item, true);
    }

    // ---- Loading and binding ----

    /**
     * Runs on the LauncherLoadTask's background thread.
     */
    void collectLoadResult(LauncherLoadResult result) {
        result.apps = model.loadAllApps(this);
        result.items = model.loadWorkspace(this);
        result.screens = model.loadWorkspaceScreens(this);
    }

    /**
     * On the first start (no stored item) the launchable apps, hidden ones left out, go to the
     * dock and then, in order, to the cells of as many pages as they need; that layout is saved on
     * a LauncherThread. The screens and items are then bound.
     */
    void onLoadFinished() {
        LauncherLoadResult result = loadResult;
        boolean firstStart = result.items.isEmpty();
        if (firstStart) {
            placeDefaultItems(result);
            new LauncherThread(this, "saveDefaultLayout", result).start();
        }
        handler.post(new BindTwoListsRunnable(this, result.screens, result.items, firstStart));
        bindDrawerApps();
        if (firstStart) {
            handler.post(new LauncherRefreshRunnable(this));
        }
        sendBroadcast(new Intent("alpha.td.launchern.ACTION_UPDATE_UNREAD").setPackage(getPackageName()));
    }

    private void placeDefaultItems(LauncherLoadResult result) {
        DeviceProfile profile = AppHolder.getInstance().getDimenUtil().getDeviceProfile();
        int cellsPerPage = profile.numColumns * profile.numRows;
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>(result.apps);
        filterApps(this, apps);
        result.screens.clear();
        for (int i = 0; i < apps.size(); i++) {
            DragItem item = apps.get(i).createDragItem();
            if (i < DOCK_CELLS) {
                item.container = LauncherModel.CONTAINER_HOTSEAT;
                item.screen = i;
                item.cellX = i;
                item.cellY = 0;
            } else {
                int index = i - DOCK_CELLS;
                int cell = index % cellsPerPage;
                // Screen ids start at 1, as the provider numbers them.
                long screenId = index / cellsPerPage + 1;
                if (!result.screens.contains(screenId)) {
                    result.screens.add(screenId);
                }
                item.container = LauncherModel.CONTAINER_DESKTOP;
                item.screen = screenId;
                item.cellX = cell % profile.numColumns;
                item.cellY = cell / profile.numColumns;
            }
            result.items.add(item);
        }
        if (result.screens.isEmpty()) {
            result.screens.add(1L);
        }
    }

    /**
     * Runs on a LauncherThread: saves the first-start layout (screen order and every item).
     */
    void applyLoadResult(LauncherLoadResult result) {
        LauncherModel.updateWorkspaceScreenOrder(this, result.screens);
        for (ItemInfo item : result.items) {
            LauncherModel.addItemToDatabase(this, item, item.container, item.screen, item.cellX, item.cellY);
        }
    }

    /**
     * Rebuilds the pages and the dock: the screens in their order, then the items in chunks of
     * ITEMS_PER_BIND, then PostLoadRunnable.
     */
    void bindListPair(ArrayList screens, ArrayList items, boolean animate) {
        workspace.removeAllScreens();
        ViewGroup dockViews = hotseat.getChildContainer();
        for (int i = dockViews.getChildCount() - 1; i >= 0; i--) {
            hotseat.removeView(dockViews.getChildAt(i));
        }
        for (Object screenId : screens) {
            workspace.addScreen((Long) screenId);
        }
        // The pages always start with at least one, even when only the dock has items.
        if (screens.isEmpty()) {
            workspace.addScreen(1L);
        }
        for (int start = 0; start < items.size(); start += ITEMS_PER_BIND) {
            int end = Math.min(start + ITEMS_PER_BIND, items.size());
            handler.post(new BindRangeRunnable(this, items, start, end, animate));
        }
        handler.post(new PostLoadRunnable(this));
    }

    void bindItems(ArrayList items, int start, int end, boolean animate) {
        for (int i = start; i < end; i++) {
            bindItem((ItemInfo) items.get(i), animate);
        }
    }

    /** Shows one of the launcher's own widgets on its page (AddItemRunnable). */
    void bindItemInfo(CustomWidgetInfo item) {
        bindItem(item, true);
    }

    /**
     * Puts an app, shortcut, folder, app widget or one of the launcher's own widgets on its page
     * or in the dock. A widget whose provider (or kind) is gone is not shown.
     */
    private void bindItem(ItemInfo item, boolean animate) {
        View view;
        if (item instanceof DragItem) {
            view = createItemView((DragItem) item);
        } else if (item instanceof FolderInfo && !((FolderInfo) item).contents.isEmpty()) {
            view = FolderIcon.createFromInfo(this, workspace, (FolderInfo) item);
            view.setOnLongClickListener(this);
        } else if (item instanceof CustomWidgetInfo) {
            view = CustomWidgetFactory.createView(this, (CustomWidgetInfo) item);
            if (view == null) {
                return;
            }
            view.setOnLongClickListener(this);
        } else if (item instanceof LauncherAppWidgetInfo) {
            view = createWidgetView((LauncherAppWidgetInfo) item);
            if (view == null) {
                return;
            }
        } else {
            return;
        }
        if (item.container == LauncherModel.CONTAINER_HOTSEAT) {
            hotseat.addViewToCellLayout(view, -1, (int) item.id,
                    new CellLayout.LayoutParams(item.cellX, item.cellY, 1, 1), true);
        } else if (item.container == LauncherModel.CONTAINER_DESKTOP) {
            if (workspace.getScreenWithId(item.screen) == null) {
                workspace.addScreen(item.screen);
            }
            workspace.addInScreen(view, item.screen, item.cellX, item.cellY, item.spanX, item.spanY);
        } else {
            return;
        }
        if (animate) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(300L);
        }
    }

    private View createItemView(DragItem item) {
        BubbleTextView view = new BubbleTextView(this);
        view.applyFromDragItem(item);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        return view;
    }

    /**
     * The saved page comes back once the pages exist.
     */
    void restoreViewState(Bundle state) {
        pendingViewState = null;
        if (state == null) {
            return;
        }
        int page = state.getInt(STATE_CURRENT_PAGE, -1);
        if (page >= 0 && page < workspace.getPageCount()) {
            workspace.post(new PageSwitchRunnable(this, page));
        }
    }

    /**
     * The step between restoring the view state and the deferred binds: the workspace counts as
     * loaded and the page indicator shows its pages.
     */
    static void markWorkspaceLoaded(Launcher launcher) {
        launcher.workspaceLoaded = true;
        launcher.onPageChanged(launcher.workspace.getCurrentPage(), launcher.workspace.getPageCount());
    }

    void applyBindState(ArrayList<Runnable> binds) {
        ArrayList<Runnable> pending = new ArrayList<Runnable>(binds);
        binds.clear();
        for (Runnable bind : pending) {
            bind.run();
        }
    }

    // ---- Package changes (from the model) ----

    /**
     * New apps go to the first free cell; before the load finished they wait for it.
     */
    public void bindAppsAdded(ArrayList<AppInfo> apps) {
        if (!workspaceLoaded) {
            pendingBindState.add(new BindListRunnable(this, apps));
            return;
        }
        bindList(apps);
    }

    /**
     * Each app not yet on the home screen gets the first free cell of the pages, searched page by
     * page; when all are full, a new page is added at the end. The item is saved.
     */
    void bindList(ArrayList apps) {
        for (Object entry : apps) {
            AppInfo app = (AppInfo) entry;
            if (findItemView(app.componentName) != null) {
                continue;
            }
            long[] screen = new long[1];
            int[] cell = new int[2];
            workspace.findEmptyCell(screen, cell);
            DragItem item = app.createDragItem();
            LauncherModel.addItemToDatabase(this, item, LauncherModel.CONTAINER_DESKTOP, screen[0], cell[0], cell[1]);
            bindItem(item, true);
        }
        if (searchActive) {
            onSearchTextChanged();
        }
        bindDrawerApps();
    }

    /**
     * The model has already deleted the items of the removed packages; this removes their views
     * from the pages and the dock.
     */
    public void bindAppsRemoved(ArrayList<String> packages) {
        workspace.removeItemsByPackageName(packages);
        if (searchActive) {
            onSearchTextChanged();
        }
        bindDrawerApps();
    }

    /**
     * Changed apps get their new title and icon wherever they are shown.
     */
    public void bindAppsUpdated(ArrayList<AppInfo> apps) {
        for (AppInfo app : apps) {
            for (View view : getItemViews()) {
                DragItem item = (DragItem) view.getTag();
                if (isSameComponent(item, app.componentName)) {
                    item.title = app.title;
                    item.setIcon(app.iconBitmap);
                    ((BubbleTextView) view).applyFromDragItem(item);
                }
            }
        }
        bindDrawerApps();
    }

    private static boolean isSameComponent(DragItem item, ComponentName component) {
        return component != null && component.getPackageName().equals(item.getPackageName())
                && component.getClassName().equals(item.getClassName());
    }

    private ArrayList<CellLayout> getCellLayouts() {
        ArrayList<CellLayout> layouts = new ArrayList<CellLayout>();
        for (Long screenId : workspace.getScreenOrder()) {
            CellLayout page = workspace.getScreenWithId(screenId);
            if (page != null) {
                layouts.add(page);
            }
        }
        layouts.add(hotseat);
        return layouts;
    }

    /**
     * The views of all apps and shortcuts on the pages and in the dock.
     */
    private ArrayList<View> getItemViews() {
        ArrayList<View> views = new ArrayList<View>();
        for (CellLayout layout : getCellLayouts()) {
            ViewGroup container = layout.getChildContainer();
            for (int i = 0; i < container.getChildCount(); i++) {
                View view = container.getChildAt(i);
                if (view.getTag() instanceof DragItem) {
                    views.add(view);
                }
            }
        }
        return views;
    }

    private View findItemView(ComponentName component) {
        for (View view : getItemViews()) {
            if (isSameComponent((DragItem) view.getTag(), component)) {
                return view;
            }
        }
        return null;
    }

    // ---- Clicks, pages and launching ----

    /**
     * A tap on an app (on a page, in the dock or among the search results) starts it in a new
     * task; a tap on the search bar requests a search.
     */
    @Override
    public void onClick(View v) {
        if (v == searchBar || v == searchInput) {
            if (!searchActive) {
                onSearchRequested();
            }
            return;
        }
        if (v instanceof FolderIcon) {
            openFolder((FolderIcon) v);
            return;
        }
        Object tag = v.getTag();
        Intent intent = null;
        if (tag instanceof DragItem) {
            intent = ((DragItem) tag).intent;
        } else if (tag instanceof AppInfo) {
            intent = ((AppInfo) tag).intent;
        }
        if (intent == null) {
            return;
        }
        Intent launch = new Intent(intent);
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (searchActive) {
            closeSearch();
        }
        closeFolder();
        // Posted on the handler, not the view: a search result view is gone once the search closes.
        handler.post(new StartIntentRunnable(this, launch));
    }

    /**
     * A long press on an item of a page or of the dock starts dragging it.
     */
    @Override
    public boolean onLongClick(View v) {
        // A long press on an empty spot of a page opens edit mode.
        if (v instanceof CellLayout && v != hotseat) {
            if (searchActive || dragController.isDragging()) {
                return false;
            }
            EditModePagedView.show(this);
            return true;
        }
        if (searchActive || dragController.isDragging() || !workspace.isDragEnabled()
                || !(v.getTag() instanceof ItemInfo) || workspace.getParentCellLayoutForView(v) == null) {
            return false;
        }
        workspace.startDrag(v);
        return true;
    }

    /**
     * A drop on a cell taken by an icon or a folder; false when nothing was done there.
     */
    boolean dropOntoItem(CellLayout layout, View target, DragObject dragObject) {
        Object dragInfo = dragObject.dragInfo;
        if (!(dragInfo instanceof DragItem || dragInfo instanceof AppInfo)) {
            return false;
        }
        if (target instanceof FolderIcon) {
            FolderIcon folderIcon = (FolderIcon) target;
            if (!folderIcon.acceptDrop(dragInfo)) {
                return false;
            }
            if (dragInfo instanceof DragItem && !folderIcon.getInfo().contents.contains(dragInfo)) {
                removeItemView((DragItem) dragInfo);
            }
            // The picture flies into the icon, which then takes it off the drag layer.
            dragObject.deferDragViewCleanupPostAnimation = dragObject.dragView != null;
            folderIcon.onDropped(dragObject);
            return true;
        }
        if (!(target.getTag() instanceof DragItem) || target.getTag() == dragInfo) {
            return false;
        }
        DragItem targetItem = (DragItem) target.getTag();
        DragItem item = dragInfo instanceof AppInfo ? ((AppInfo) dragInfo).createDragItem() : (DragItem) dragInfo;

        // The folder takes the target's cell; the target is its first item.
        FolderInfo folderInfo = new FolderInfo();
        folderInfo.title = "";
        LauncherModel.addItemToDatabase(this, folderInfo, targetItem.container, targetItem.screen,
                targetItem.cellX, targetItem.cellY);
        LauncherModel.moveItemInDatabase(this, targetItem, folderInfo.id, 0L, 0, 0);
        folderInfo.add(targetItem);
        layout.removeView(target);
        removeItemView(item);
        FolderIcon folderIcon = FolderIcon.createFromInfo(this, layout, folderInfo);
        folderIcon.setOnLongClickListener(this);
        layout.addViewToCellLayout(folderIcon, -1, (int) folderInfo.id,
                new CellLayout.LayoutParams(folderInfo.cellX, folderInfo.cellY, 1, 1), true);
        if (dragObject.dragView != null) {
            // The dragged picture flies into the icon; the item shows in the folder when it lands.
            dragObject.deferDragViewCleanupPostAnimation = true;
            folderIcon.onDropped(dragObject);
        } else {
            Folder folder = folderIcon.getFolder();
            folder.addDraggedItem(item);
            folder.showItem(item);
        }
        return true;
    }

    /**
     * Opens the folder of the icon over the home screen, in the middle of the drag layer; an open
     * folder closes first.
     */
    void openFolder(FolderIcon folderIcon) {
        Folder folder = folderIcon.getFolder();
        if (openFolder == folder) {
            return;
        }
        closeFolder();
        if (folder.getParent() instanceof ViewGroup) {
            ((ViewGroup) folder.getParent()).removeView(folder);
        }
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        dragLayer.addView(folder, lp);
        openFolder = folder;
        folder.animateOpen();
    }

    /**
     * The home screen's grid and icon sizes.
     */
    DeviceProfile getDeviceProfile() {
        return AppHolder.getInstance().getDimenUtil().getDeviceProfile();
    }

    /**
     * Closes the open folder, if any.
     */
    void closeFolder() {
        if (openFolder != null) {
            openFolder.closeFolder();
        }
    }

    /**
     * The view of the item on the pages or in the dock, or null.
     */
    View findItemView(ItemInfo item) {
        for (CellLayout layout : getCellLayouts()) {
            ViewGroup container = layout.getChildContainer();
            for (int i = 0; i < container.getChildCount(); i++) {
                if (container.getChildAt(i).getTag() == item) {
                    return container.getChildAt(i);
                }
            }
        }
        return null;
    }

    /**
     * Takes the item's view off the pages or the dock, when it is there.
     */
    void removeItemView(ItemInfo item) {
        View view = findItemView(item);
        if (view != null) {
            workspace.getParentCellLayout(view).removeView(view);
        }
    }

    /**
     * Starts the intent (an app with a count that notification access keeps has it dropped, and its
     * icons are shown plain); when that fails, IntentFallbackHelper tries the app's launch activity
     * and its store page, and a toast tells when nothing could be opened.
     */
    void launchIntent(Intent intent) {
        try {
            startActivity(intent);
            ComponentName component = intent.getComponent();
            if (component != null && NotificationAccessibilityService.clearCount(component.getPackageName())) {
                sendBroadcast(new Intent("alpha.td.launchern.ACTION_UNREAD_UPDATE_APP").setPackage(getPackageName())
                        .putExtra("extra_app_componentname", component.flattenToString()));
            }
            return;
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "Unable to launch " + intent, e);
        } catch (SecurityException e) {
            Log.w(TAG, "Not allowed to launch " + intent, e);
        }
        if (!IntentFallbackHelper.tryFallback(this, intent)) {
            Toast.makeText(this, R.string.string_7f0e0035, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called by the workspace on every page change: one dot per page, the current one selected.
     */
    public void onPageChanged(int page, int pageCount) {
        while (indicatorContainer.getChildCount() < pageCount) {
            ImageView dot = new ImageView(this);
            int padding = Math.round(3 * getResources().getDisplayMetrics().density);
            dot.setPadding(padding, 0, padding, 0);
            indicatorContainer.addView(dot);
        }
        while (indicatorContainer.getChildCount() > pageCount) {
            indicatorContainer.removeViewAt(indicatorContainer.getChildCount() - 1);
        }
        for (int i = 0; i < pageCount; i++) {
            ((ImageView) indicatorContainer.getChildAt(i)).setImageResource(
                    i == page ? R.drawable.indicator_selected_item : R.drawable.indicator_normal_item);
        }
    }

    /**
     * Touches on the edge rails go on to the workspace, so a swipe that starts there still turns
     * the page.
     */
    static void handleTouchOnView(Launcher launcher, View view, MotionEvent event) {
        int[] from = new int[2];
        int[] to = new int[2];
        view.getLocationOnScreen(from);
        launcher.workspace.getLocationOnScreen(to);
        MotionEvent forwarded = MotionEvent.obtain(event);
        forwarded.offsetLocation(from[0] - to[0], from[1] - to[1]);
        launcher.workspace.dispatchTouchEvent(forwarded);
        forwarded.recycle();
    }

    /**
     * Whether the component belongs to this app (such components are not started as gesture
     * targets).
     */
    public static boolean isOwnComponent(Context context, ComponentName component) {
        return component != null && context.getPackageName().equals(component.getPackageName());
    }

    /**
     * Removes the apps the user has hidden (hidden packages and hidden components) from the list
     * of AppInfo.
     */
    public static void filterApps(Context context, ArrayList apps) {
        ArrayList<String> packages = PremiumChecker.parsePackageList(SettingsPrefs.getHiddenApps(context));
        ArrayList<ComponentName> components = PremiumChecker.parseComponentNames(SettingsPrefs.getHiddenComponents(context));
        if (packages.isEmpty() && components.isEmpty()) {
            return;
        }
        Iterator iterator = apps.iterator();
        while (iterator.hasNext()) {
            ComponentName component = ((AppInfo) iterator.next()).componentName;
            if (component != null && (packages.contains(component.getPackageName()) || components.contains(component))) {
                iterator.remove();
            }
        }
    }

    /**
     * Readies a copy of the model's app list for a screen that lists the drawer's apps: the apps
     * the user has hidden are left out, as in the drawer.
     */
    public static void prepareAppList(Context context, ArrayList apps) {
        filterApps(context, apps);
    }

    /**
     * Takes out of the list the apps held in folders of two or more items: the drawer does not
     * list them on their own (see AppsCustomizePagedView.setAppsList).
     */
    public static void cleanAppList(ArrayList apps) {
        ArrayList<ComponentName> folderComponents = new ArrayList<ComponentName>();
        synchronized (LauncherModel.folders) {
            for (FolderInfo folder : LauncherModel.folders.values()) {
                if (folder.items.size() < 2) {
                    continue;
                }
                for (DragItem item : folder.items) {
                    if (item.intent != null && item.intent.getComponent() != null) {
                        folderComponents.add(item.intent.getComponent());
                    }
                }
            }
        }
        Iterator iterator = apps.iterator();
        while (iterator.hasNext()) {
            if (folderComponents.contains(((AppInfo) iterator.next()).componentName)) {
                iterator.remove();
            }
        }
    }

    /**
     * Tells this app's receivers that the hidden apps changed (LauncherActionReceiver listens for
     * the action). The lists that filterApps trims read the stored hidden apps each time.
     */
    public static void notifyHiddenAppsChanged(Context context) {
        Intent intent = new Intent("alpha.td.launchern.ACTION_HIDE_APPS_CHANGE");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * One of this app's own screens (the app picks list) started an outside screen: the running
     * home screen closes its open folder, so the user comes back to the pages.
     */
    public static void notifyActivityStarted(Context context) {
        Launcher launcher = AppHolder.getInstance().getModel().getLauncher();
        if (launcher != null) {
            launcher.closeFolder();
        }
    }

    /**
     * A tile that stands for another app's widget (SuperWidgetView) is tapped. When that app's
     * widget provider is installed, the tile (item itemId) gives way to the app widget in the
     * same cells of its page; otherwise the app's store page opens.
     */
    public static void launchComponent(Context context, ComponentName provider, int[] cell, int[] span,
            long itemId) {
        AppWidgetProviderInfo providerInfo = null;
        for (AppWidgetProviderInfo info : AppWidgetManager.getInstance(context).getInstalledProviders()) {
            if (provider.equals(info.provider)) {
                providerInfo = info;
                break;
            }
        }
        if (providerInfo == null || !(context instanceof Launcher)) {
            PremiumChecker.openAppInMarket(context, provider.getPackageName());
            return;
        }
        Launcher launcher = (Launcher) context;
        for (CellLayout layout : launcher.getCellLayouts()) {
            ViewGroup container = layout.getChildContainer();
            for (int i = 0; i < container.getChildCount(); i++) {
                Object tag = container.getChildAt(i).getTag();
                if (tag instanceof CustomWidgetInfo && ((CustomWidgetInfo) tag).itemId == itemId) {
                    CustomWidgetInfo tile = (CustomWidgetInfo) tag;
                    launcher.removeItemView(tile);
                    LauncherModel.deleteItemFromDatabase(launcher, tile);
                    launcher.addWidget(new WidgetItemInfo(providerInfo), tile.container, tile.screen, cell, span);
                    return;
                }
            }
        }
    }

    // ---- Status bar and full screen ----

    /**
     * Applies statusBarFlag to the window's system UI and lays the home screen out again.
     */
    public void refreshLayout() {
        getWindow().getDecorView().setSystemUiVisibility(statusBarFlag);
        rootLayout.requestLayout();
    }

    /**
     * The full screen that the settings ask for (status bar hidden or not).
     */
    void applyFullScreen() {
        keepFullScreen = SettingsPrefs.isStatusBarHidden(this);
        LauncherActions.setFullScreen(this, keepFullScreen);
        refreshLayout();
    }

    static void setFullScreen(Launcher launcher, boolean fullScreen) {
        LauncherActions.setFullScreen(launcher, fullScreen);
        launcher.refreshLayout();
    }

    /**
     * The notification panel cannot open over a full screen: leave it first.
     */
    public void prepareStatusBarExpand() {
        if (SettingsPrefs.isStatusBarHidden(this)) {
            LauncherActions.setFullScreen(this, false);
        }
    }

    public void setStatusBarShown(boolean shown) {
        LauncherActions.setFullScreen(this, !shown);
        refreshLayout();
    }

    // ---- Gesture actions ----

    /** The item whose own gestures the gesture chooser edits (AppChooserActivity types 3, 4), or null. */
    GestureTarget gestureTarget;
    /** The gestures of single items, as the gesture chooser set them. */
    private final HashMap<ItemInfo, GestureTarget> itemGestures = new HashMap<ItemInfo, GestureTarget>();

    public GestureTarget getGestureTarget() {
        return gestureTarget;
    }

    /**
     * The dialog of an item's own gestures: swipe up and swipe down on it, each with what it does
     * now. A pick opens the gesture chooser for that slot (AppChooserActivity type 3 or 4).
     */
    Dialog createGestureDialog(ItemInfo info) {
        GestureTarget target = itemGestures.get(info);
        if (target == null) {
            target = new GestureTarget(this);
            target.setFirstTitleForAction(0);
            target.setSecondTitleForAction(0);
            itemGestures.put(info, target);
        }
        final GestureTarget itemTarget = target;
        CharSequence[] rows = {
                getString(R.string.item_gesture_swipe_up) + ": " + target.firstTitle,
                getString(R.string.item_gesture_swipe_down) + ": " + target.secondTitle };
        return new AlertDialog.Builder(this).setTitle(R.string.item_gesture_title)
                .setItems(rows, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gestureTarget = itemTarget;
                        AppChooserActivity.startForType(Launcher.this, which == 0 ? 3 : 4);
                    }
                }).create();
    }

    // ---- Icon editor ----

    /** The icon editor whose dialog is open; it gets the pictures it asked for. */
    IconEditor iconEditor;

    /** An editor of the title and icon of the item shown by view. */
    IconEditor createItemEditor(View view, TargetType source) {
        iconEditor = new IconEditor(this, view, iconCache, source);
        return iconEditor;
    }

    /** The icon editor's dialog was closed. */
    void onIconEditFinished() {
        iconEditor = null;
    }

    /** The drawer's app list is drawn again, after an app's icon or title changed. */
    void refreshApps() {
        if (appsView != null) {
            appsView.refreshApps();
        }
    }

    private void onIconPicked(int requestCode, int resultCode, Intent data) {
        if (iconEditor == null || resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PICK_ICON_IMAGE && data != null && data.getData() != null) {
            iconEditor.cropIcon(data.getData());
        } else if (requestCode == REQUEST_CROP_ICON) {
            iconEditor.applyIconFromUri(null);
        } else if (requestCode == REQUEST_PICK_ICON_FROM_PACK && data != null
                && data.getByteArrayExtra(ChangeIconSelectActivity.EXTRA_ICON) != null) {
            iconEditor.applyIconBytes(data.getByteArrayExtra(ChangeIconSelectActivity.EXTRA_ICON));
        }
    }

    /**
     * Turns the screen off: a black layer (desktop.DesktopOverlay) covers the launcher, full
     * screen, until a double tap or its time ends (onOverlayTimeout).
     */
    public void lockDeviceScreen() {
        alpha.td.launchern.launcher.desktop.DesktopOverlay overlay =
                new alpha.td.launchern.launcher.desktop.DesktopOverlay(this);
        LauncherActions.setFullScreen(this, true);
        overlay.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        getWindowManager().addView(overlay, new android.view.WindowManager.LayoutParams(
                android.view.WindowManager.LayoutParams.TYPE_APPLICATION,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.graphics.PixelFormat.OPAQUE));
        overlay.scheduleRemoval();
    }

    /**
     * The system's details screen of the component's app.
     */
    public void openAppInfo(ComponentName component) {
        if (component == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", component.getPackageName(), null));
        IntentLauncher.start(this, intent);
    }

    public void openSearchScreen() {
        DesktopSearchActivity.startSearch(this);
    }

    // ---- App drawer ----

    /** The drawer's app groups show as tabs (setting "apps tabs"). */
    static boolean isAppsTabsEnabled;
    /** The widget picker lists the apps offering widgets first (setting "widget drawer"). */
    static boolean isNewWidgetsEnabled;
    /** The drawer takes its landscape grid beside its tabs (large screens in landscape). */
    static boolean isTabletLayout;
    /** The drawer shows its A-Z ruler (setting "quick A-Z bar"). */
    static boolean hasRuler;
    /** The colour the drawer's page backgrounds are tinted with; -1 for none. */
    static int iconTintColor = -1;
    /** The drawer was moved by the user (a letter picked on the ruler, an app located). */
    static boolean isUserScrolling;
    /** The drawer cross-fades from one content to another. */
    static boolean isTransitionInProgress;
    /** A drawer tab was chosen since the drawer opened. */
    static boolean tabChanged;
    /** A drawer tab change jumps to the tab's pages at once; otherwise the pages cross-fade. */
    static boolean transitionsEnabled = true;
    /** The drawer's labels take the dark text colour (light drawer backgrounds). */
    static boolean useAlternateTextColor;

    /** The drawer: tabs, menu, ruler and the paged apps (appsCustomizeContent). */
    AppsCustomizeTabHost appsCustomizeTabHost;
    AppsCustomizePagedView appsCustomizeContent;
    /** The drawer's first page (the APPS tab), once the drawer has made its pages. */
    BaseAppsView appsView;
    /** The drawer's tab strip; reload() builds the group tabs again. */
    AppsCustomizeTabHost groupBar;
    /** The state animation of the drawer transition running now, or null. */
    android.animation.AnimatorSet stateAnimation;
    private boolean drawerOpen;
    private LauncherActionReceiver actionReceiver;
    private static final String[] RECEIVER_ACTIONS = { "ACTION_ALL_APPS", "ACTION_GROUPS_CHANGE",
            "ACTION_DRAWER_ADD_FOLDER_EVENT", "ACTION_SHOW_TEACHING_VIEW", "ACTION_TOUCHER_ADD_FAVORITE_APPS",
            "ACTION_TOUCHER_CHANGE_BRIGHTNESS", "ACTION_TOUCHER_BY_UPDATA_BRIGHTNESS", "ACTION_HIDE_APPS_CHANGE",
            "ACTION_GESTURE_COVER_WIDGET_EVENT", "ACTION_ADD_CUSTOM_WIDGET_EVENT", "ACTION_SCREEN_SHOT_MYACTIVITY_EVENT",
            "ACTION_APPLY_THEME", "ACTION_KIDZONE_ACTIVITY", "ACTION_KIDZONE_FINISH", "ACTION_UNLOCK_GUEST_MODE",
            "ACTION_HIDE_LAUNCHER_VIEW", "ACTION_ACTIVITY_BATTERY_SAVER", "ACTION_UPDATE_UNREAD",
            "ACTION_UNREAD_UPDATE_APP", "ACTION_LO_THEME_ICON_CHANGE", "ACTION_LO_PICKS_ICON_CHANGE",
            "ACTION_LOTOOL_SELECT", "ACTION_UPDATA_BATMOBIAD", "CHECK_GAME_UPDATE_ACTION", "UPDATA_GAME_FOLDER_ACTION",
            "ACTION_WEATHER_AUTO_UPDATE" };
    private boolean dragEnabled = true;

    private void readDrawerSettings() {
        isAppsTabsEnabled = SettingsPrefs.isAppsTabsEnabled(this);
        isNewWidgetsEnabled = SettingsPrefs.isWidgetDrawerEnabled(this);
        hasRuler = SettingsPrefs.isRulerAllowed(this);
    }

    /**
     * Finds the drawer in the home screen's layout (hidden until opened).
     */
    private void setupDrawer() {
        appsCustomizeTabHost = (AppsCustomizeTabHost) rootLayout.findViewById(R.id.apps_customize_pane);
        appsCustomizeContent = (AppsCustomizePagedView) appsCustomizeTabHost.findViewById(R.id.apps_customize_pane_content);
        appsCustomizeContent.setupLauncher(this, dragController);
        groupBar = appsCustomizeTabHost;
        appsCustomizeTabHost.setVisibility(View.GONE);
    }

    /**
     * Gives the drawer the model's apps and the widgets and shortcut activities it offers.
     */
    void bindDrawerApps() {
        if (appsCustomizeContent == null) {
            return;
        }
        appsCustomizeContent.setAppsList(new ArrayList(model.allAppsList.data));
        ArrayList widgets = new ArrayList(AppWidgetManager.getInstance(this).getInstalledProviders());
        widgets.addAll(getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_CREATE_SHORTCUT), 0));
        appsCustomizeContent.bindAppsAndWidgets(widgets);
        updateAppsView();
    }

    /** The drawer's first page, as the drawer now has it. */
    private void updateAppsView() {
        View page = appsCustomizeContent.getChildCount() > 0 ? appsCustomizeContent.getPageAt(0) : null;
        appsView = page instanceof BaseAppsView ? (BaseAppsView) page : null;
    }

    public boolean isAllAppsVisible() {
        return drawerOpen;
    }

    /**
     * Opens the drawer over the home screen in the given mode (apps, or a widget list); with
     * resetScroll it starts at the first page of the apps.
     */
    public void showAppsCustomize(boolean animated, AppsCustomizeMode mode, boolean resetScroll) {
        if (appsCustomizeTabHost == null) {
            return;
        }
        if (searchActive) {
            closeSearch();
        }
        appsCustomizeTabHost.switchTab(mode);
        if (resetScroll) {
            appsCustomizeContent.reloadCurrentTab();
            if (appsCustomizeContent.getChildCount() > 0) {
                appsCustomizeContent.setCurrentPage(0);
            }
        }
        if (drawerOpen) {
            return;
        }
        drawerOpen = true;
        tabChanged = false;
        runDrawerTransition(animated, false, null);
        appsCustomizeTabHost.requestFocus();
    }

    public void showAllApps(boolean animated, AppsCustomizeMode mode, boolean resetScroll) {
        showAppsCustomize(animated, mode, resetScroll);
    }

    /** The drawer's apps tab, from its first page. */
    void showAppList(List apps) {
        showAppsCustomize(true, AppsCustomizeMode.Applications, true);
    }

    void openAppDrawer() {
        showAppsCustomize(true, AppsCustomizeMode.Applications, true);
    }

    /**
     * Closes the drawer (when open) and shows the home screen; onComplete runs after.
     */
    public void showWorkspace(boolean animated, Runnable onComplete) {
        if (!drawerOpen) {
            if (onComplete != null) {
                onComplete.run();
            }
            return;
        }
        drawerOpen = false;
        runDrawerTransition(animated, true, onComplete);
    }

    public void showWorkspace() {
        showWorkspace(true, null);
    }

    void closeAllApps() {
        showWorkspace(false, null);
    }

    /**
     * The drawer comes in (or goes, toWorkspace): its views are prepared and started, the drawer
     * fades, and the transition ends in finishDrawerTransition.
     */
    private void runDrawerTransition(boolean animated, boolean toWorkspace, Runnable onComplete) {
        if (stateAnimation != null) {
            // The transition it was for is given up: its end does not run.
            stateAnimation.removeAllListeners();
            stateAnimation.cancel();
            stateAnimation = null;
        }
        if (!toWorkspace) {
            appsCustomizeTabHost.setVisibility(View.VISIBLE);
            appsCustomizeTabHost.bringToFront();
        }
        appsCustomizeTabHost.hideFromLauncher(this, animated);
        centerPivot(appsCustomizeTabHost);
        dispatchTransitionStart(this, appsCustomizeTabHost, animated, toWorkspace);
        DrawerTransitionEnd end = new DrawerTransitionEnd(this, animated, toWorkspace, onComplete);
        if (!animated) {
            end.run();
            return;
        }
        android.animation.AnimatorSet animation = AnimatorFactory.createAnimatorSet();
        android.animation.ValueAnimator fade = AnimatorFactory.createAnimator(appsCustomizeTabHost, "alpha",
                toWorkspace ? new float[] { 1f, 0f } : new float[] { 0f, 1f });
        fade.setDuration(getResources().getInteger(R.integer.config_tabTransitionDuration));
        animation.play(fade);
        animation.addListener(end);
        stateAnimation = animation;
        animation.start();
    }

    /**
     * The end of a drawer transition: the drawer's views hear of it; leaving the drawer hides it.
     */
    void finishDrawerTransition(boolean animated, boolean toWorkspace) {
        stateAnimation = null;
        appsCustomizeTabHost.setAlpha(1f);
        dispatchTransitionEnd(this, appsCustomizeTabHost, animated, toWorkspace);
        if (toWorkspace) {
            appsCustomizeTabHost.setVisibility(View.GONE);
        } else {
            updateAppsView();
        }
    }

    /** Pivots in the middle of the view, for the zoom of a transition. */
    static void centerPivot(View view) {
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight() / 2f);
    }

    /** A transition starts for the view, towards the drawer. */
    static void dispatchTransitionStart(Launcher launcher, View view, boolean animated) {
        dispatchTransitionStart(launcher, view, animated, false);
    }

    /** A step of a transition: progress from 0 to 1. */
    static void dispatchTransitionProgress(View view, float progress) {
        if (view instanceof InsetsListener) {
            InsetsListener listener = (InsetsListener) view;
            listener.setAlphaProgress(progress);
            listener.setProgress(progress);
            listener.onScrollProgress(progress);
        }
    }

    /** A transition ended for the view. */
    static void dispatchTransitionEnd(Launcher launcher, View view, boolean animated, boolean toWorkspace) {
        if (view instanceof InsetsListener) {
            InsetsListener listener = (InsetsListener) view;
            listener.onLauncherTransition(launcher, animated, toWorkspace);
            listener.onExitAnimate(launcher, animated, toWorkspace);
            listener.onDragComplete(launcher, animated, toWorkspace);
        }
    }

    /** A transition starts for the view. */
    static void dispatchTransitionStart(Launcher launcher, View view, boolean animated, boolean toWorkspace) {
        if (view instanceof InsetsListener) {
            InsetsListener listener = (InsetsListener) view;
            listener.showFromLauncher(launcher, animated, toWorkspace);
            listener.onEnterAnimate(launcher, animated, toWorkspace);
            listener.onDragStart(launcher, animated, toWorkspace);
        }
    }

    public AppsCustomizePagedView getAppsCustomizeContent() {
        return appsCustomizeContent;
    }

    public AppsCustomizePagedView getAppsCustomizePagedView() {
        return appsCustomizeContent;
    }

    /** The drawer's tab host, which the paged apps tell of the content they show. */
    AppsCustomizeTabHost getAppsControl() {
        return appsCustomizeTabHost;
    }

    /** The view under the drawer that stays as it is while the drawer comes and goes. */
    View getWorkspaceView() {
        return workspace;
    }

    /** Starts the apps the drawer's icons stand for. */
    Launcher getAppLauncher() {
        return this;
    }

    /**
     * Starts the app of a drawer icon in a new task.
     */
    void launchIntent(Intent intent, Object source) {
        if (intent == null) {
            return;
        }
        Intent launch = new Intent(intent);
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent(launch);
    }

    /**
     * A drawer app is tapped to be started: the start counts for the recent apps and the sort by
     * use.
     */
    void startDragFromApp(View view, Intent intent, AppInfo app) {
        if (app != null && app.componentName != null) {
            alpha.td.launchern.launcher.data.FavoriteManager.getInstance(this).addPending(app.componentName);
        }
    }

    /**
     * The icon's picture comes from the icon theme, in the theme's own shape: it is shown without
     * a background of the drawer.
     */
    void markIconDragged(PagedViewIcon icon) {
        icon.setBackground(null);
    }

    /** Whether the home screen is set up and not in the middle of a drag (so taps start apps). */
    boolean isReady() {
        return workspace != null && dragEnabled && !dragController.isDragging();
    }

    boolean isSearchActive() {
        return searchActive;
    }

    public LauncherModel getModel() {
        return model;
    }

    /** Registers a drawer view with the home screen (the same list as addCallbacks). */
    void addListener(LauncherCallbacks callback) {
        addCallbacks(callback);
    }

    /** Drags may (or may not) start from the drawer. */
    void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /**
     * A drag that came from the drawer is over: drags may start again, and the drawer stays
     * closed.
     */
    void exitDragMode() {
        dragEnabled = true;
    }

    /** A drag from the drawer starts (dragging) or ends; with openDrawer the drawer comes back. */
    void updateDragState(boolean dragging, boolean openDrawer) {
        dragEnabled = !dragging;
        if (openDrawer) {
            showAppsCustomize(false, AppsCustomizeMode.Applications, false);
        }
    }

    /** A failed drop no longer blocks the home screen's touches. */
    void setLauncherBlocked(boolean blocked) {
        blockTouch = blocked;
    }

    /**
     * The drawer's app becomes a home-screen item in the first free cell (saved); its view is
     * returned.
     */
    View addDrawerApp(AppInfo app) {
        long[] screen = new long[1];
        int[] cell = new int[2];
        workspace.findEmptyCell(screen, cell);
        DragItem item = app.createDragItem();
        LauncherModel.addItemToDatabase(this, item, LauncherModel.CONTAINER_DESKTOP, screen[0], cell[0], cell[1]);
        bindItem(item, false);
        return workspace.getScreenWithId(screen[0]).getChildAt(cell[0], cell[1]);
    }

    /** The system's details screen of the app (the info drop target). */
    void startApplicationDetailsActivity(ComponentName component) {
        openAppInfo(component);
    }

    /** The first-run hint over the pages goes once the drawer is used (none is shown here). */
    void dismissWorkspaceCling(View cling) {
        if (cling != null) {
            cling.setVisibility(View.GONE);
        }
    }

    // ---- Launcher search ----

    /**
     * Opens the search panel over the pages: results above, keypad below, the search field
     * focused.
     */
    void showLauncherSearch() {
        if (searchActive) {
            return;
        }
        searchActive = true;
        stateHolder.state = 1;
        searchPanel.setVisibility(View.VISIBLE);
        clearSearchButton.setVisibility(View.VISIBLE);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
    }

    private void closeSearch() {
        searchActive = false;
        listAllApps = false;
        stateHolder.state = 0;
        searchInput.setText("");
        searchInput.clearFocus();
        searchInput.setFocusable(false);
        searchPanel.setVisibility(View.GONE);
        clearSearchButton.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    /**
     * Shows the apps whose title contains the typed text, ignoring case. Digits also match the
     * titles spelled on the keypad (2 = abc ... 9 = wxyz). Opened as the app list, an empty text
     * shows all apps.
     */
    void onSearchTextChanged() {
        searchResults.removeAllViews();
        String query = searchInput.getText().toString().trim().toLowerCase(Locale.getDefault());
        if (query.length() == 0 && !listAllApps) {
            return;
        }
        boolean digits = TextUtils.isDigitsOnly(query);
        int width = getResources().getDisplayMetrics().widthPixels / searchResults.getColumnCount();
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>(model.allAppsList.data);
        filterApps(this, apps);
        for (AppInfo app : apps) {
            String title = app.title == null ? "" : app.title.toString().toLowerCase(Locale.getDefault());
            if (title.contains(query) || (digits && toKeypadDigits(title).contains(query))) {
                BubbleTextView view = new BubbleTextView(this);
                view.applyFromAppInfo(app, null);
                view.setOnClickListener(this);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = width;
                searchResults.addView(view, params);
            }
        }
    }

    private static String toKeypadDigits(String text) {
        String keys = "22233344455566677778889999";
        StringBuilder digits = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= 'a' && c <= 'z') {
                digits.append(keys.charAt(c - 'a'));
            } else if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        return digits.toString();
    }

    /**
     * A keypad key typed into the search field (the search opens first).
     */
    static void handleKeyCode(Launcher launcher, int keyCode) {
        launcher.showLauncherSearch();
        launcher.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        launcher.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    // ---- Status, badges and widgets ----

    /**
     * Battery level in percent: green while charging, red at 15 % and below.
     */
    static void updateBatteryView(Launcher launcher) {
        launcher.batteryView.setText(launcher.batteryLevel + "%");
        int color;
        if (launcher.isCharging) {
            color = 0xFF2E7D32;
        } else if (launcher.batteryLevel <= 15) {
            color = 0xFFC62828;
        } else {
            color = 0xFF212121;
        }
        launcher.batteryView.setTextColor(color);
    }

    /** Widgets advance only while the home screen is in front and the user is present. */
    void updateUserPresence() {
        handler.removeMessages(MESSAGE_ADVANCE);
        if (resumed && userPresent && !widgetViews.isEmpty()) {
            handler.sendEmptyMessageDelayed(MESSAGE_ADVANCE, ADVANCE_INTERVAL);
        }
    }

    /**
     * Shows the unread count on the icons of the app "package;class;label;": a red badge with the
     * number at the icon's top right; a count of 0 or less shows the plain icon.
     */
    static void updateUnreadCount(Launcher launcher, String shortcut, int count) {
        String[] parts = shortcut != null ? shortcut.split(";") : new String[0];
        if (parts.length < 2) {
            return;
        }
        ComponentName component = new ComponentName(parts[0], parts[1]);
        for (View view : launcher.getItemViews()) {
            DragItem item = (DragItem) view.getTag();
            if (!isSameComponent(item, component)) {
                continue;
            }
            BubbleTextView textView = (BubbleTextView) view;
            textView.applyFromDragItem(item);
            Bitmap icon = item.getIcon(launcher.iconCache);
            Drawable top = textView.getCompoundDrawables()[1];
            if (count > 0 && icon != null && top != null) {
                BitmapDrawable badged = new BitmapDrawable(launcher.getResources(), drawBadge(icon, count));
                badged.setBounds(top.getBounds());
                textView.setCompoundDrawables(null, badged, null, null);
            }
        }
    }

    private static Bitmap drawBadge(Bitmap icon, int count) {
        Bitmap badged = icon.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(badged);
        float radius = badged.getWidth() / 5f;
        float cx = badged.getWidth() - radius;
        float cy = radius;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFE53935);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(radius * 1.2f);
        paint.setTextAlign(Paint.Align.CENTER);
        String text = count > 99 ? "99" : String.valueOf(count);
        canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2f, paint);
        return badged;
    }

    /**
     * Shows a widget's preview image centred over the home screen; null hides it.
     */
    void setWidgetPreview(Bitmap preview) {
        if (previewView == null) {
            previewView = new ImageView(this);
            rootLayout.addView(previewView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        previewView.setImageBitmap(preview);
        previewView.setVisibility(preview != null ? View.VISIBLE : View.GONE);
    }

    // ---- Broadcast actions (LauncherActionReceiver) ----

    /** Whether the theme store has new themes / the app picks are new (their icons show it). */
    static boolean themeIconEnabled;
    static boolean picksIconEnabled;
    /** Set when the drawer groups changed, with the group shown at that time. */
    static boolean groupsChanged;
    static String currentGroup = "APPS";
    /** Every folder by id, the model's map. */
    static final HashMap<Long, FolderInfo> folderById = LauncherModel.folders;

    /** Forgets a folder taken off the home screen. */
    static void removeFolder(FolderInfo folder) {
        synchronized (folderById) {
            folderById.remove(Long.valueOf(folder.id));
        }
    }
    /**
     * The apps chosen for the missed-call, unread-message and mail counts, "package;class;label;"
     * (LauncherMessageHandler's messages 2013, 2014 and 2015 badge them).
     */
    static String missedCallCount;
    static String missedCallApp;
    static String unreadSmsCount;
    static String unreadSmsApp;
    static String unreadGmailApp;

    /** The home screen's root view. */
    View launcherView;
    /** The sliding menu (the sidebar inside the home screen), which the introduction opens. */
    public SlidingMenu panel;
    /** The introduction of the sidebar over the home screen, once shown (showTeachingView). */
    public View teachingContainer;
    private TeachingListener teachingListener;
    WeatherData weatherInfo;
    String userAgent;
    /** The cell (x, y) an item is being added to. */
    int[] targetCell = new int[2];
    boolean kidZoneActive;
    /** Whether the premium key is valid, as PremiumChecker found when the home screen started. */
    boolean premiumUnlocked;
    /** Widget ids bound for gestures. */
    final ArrayList<Integer> gestureWidgetIds = new ArrayList<Integer>();

    public int getCurrentScreen() {
        return workspace.getCurrentPage();
    }

    String getCurrentGroup() {
        return currentGroup;
    }

    // ---- Drawer ----

    /** Whether the drawer shows its A-Z ruler; the drawer's list page then leaves room for it. */
    static boolean rulerEnabled;
    /** The drawer views that registered with addCallbacks. */
    final ArrayList<LauncherCallbacks> callbacks = new ArrayList<LauncherCallbacks>();

    /**
     * Registers a drawer view with the home screen (once).
     */
    void addCallbacks(LauncherCallbacks callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    LayoutInflater getInflater() {
        return getLayoutInflater();
    }

    /**
     * A new drawer folder (not on a page or in the dock), stored with the title.
     */
    FolderInfo createFolder(String title) {
        FolderInfo folder = new FolderInfo();
        folder.title = title;
        LauncherModel.addItemToDatabase(this, folder, -1L, -1L, -1, -1);
        return folder;
    }

    /**
     * Replaces the folder's apps by the apps of the list (component names), in that order, and
     * stores the change. The folder views come with the folder support.
     */
    void updateFolder(FolderInfo folder, List contents, boolean animate) {
        if (folder == null || contents == null) {
            return;
        }
        for (DragItem item : new ArrayList<DragItem>(folder.items)) {
            LauncherModel.deleteItemFromDatabase(this, item);
            folder.removeItem(item);
        }
        for (int i = 0; i < contents.size(); i++) {
            ComponentName component = (ComponentName) contents.get(i);
            DragItem item = new DragItem(component, iconCache);
            LauncherModel.addItemToDatabase(this, item, folder.id, 0L, i % 4, i / 4);
            folder.add(item);
        }
    }

    /**
     * Reads the installed apps again and shows them wherever the app list is open.
     */
    void reloadAllApps() {
        model.loadAllApps(this);
        if (searchActive) {
            onSearchTextChanged();
        }
    }

    /**
     * The icons and labels are drawn again over the new wallpaper.
     */
    void onWallpaperChanged() {
        for (CellLayout layout : getCellLayouts()) {
            layout.invalidate();
        }
        rootLayout.invalidate();
    }

    /**
     * Leaves the search, so the home screen can be hidden at its pages.
     */
    void hideLauncherContent() {
        if (searchActive) {
            closeSearch();
        }
        setWidgetPreview(null);
    }

    /**
     * No cell is chosen before an item is added.
     */
    void prepareAddItem() {
        targetCell = new int[] { -1, -1 };
        pendingAddCell = -1L;
        pendingAddScreen = -1L;
    }

    /**
     * Adds an app widget of the provider at the cell of the screen: a new widget id is bound (the
     * user is asked when this app may not bind it), the widget's configure activity runs when it
     * has one, then the widget is shown and saved.
     */
    void addWidget(WidgetItemInfo info, long container, long screen, int[] cell, int[] span) {
        if (workspace.getScreenWithId(screen) == null || cell == null || span == null) {
            return;
        }
        PendingAddItemInfo pending = new PendingAddItemInfo();
        pending.container = container;
        pending.screen = screen;
        pending.cellX = cell[0];
        pending.cellY = cell[1];
        pending.spanX = span[0];
        pending.spanY = span[1];
        pending.appWidgetId = appWidgetHost.allocateAppWidgetId();
        pendingAddInfo = pending;
        pendingWidgetInfo = info.providerInfo;
        boolean bound = AppWidgetManager.getInstance(this).bindAppWidgetIdIfAllowed(pending.appWidgetId,
                info.provider, info.options);
        addPendingAppWidget(bound, null);
    }

    /**
     * An app's shortcut dropped at the cell of the screen (ItemAddRunnable, Workspace): the app's
     * CREATE_SHORTCUT screen opens, and the shortcut it returns is placed there (onActivityResult).
     */
    void addShortcutFromDrop(ComponentName component, long container, long screen, int[] cell) {
        CellLayout page = workspace.getScreenWithId(screen);
        if (component == null || page == null) {
            return;
        }
        pendingAddScreen = screen;
        pendingAddCell = cell[1] * page.getCountX() + cell[0];
        Intent intent = new Intent(Intent.ACTION_CREATE_SHORTCUT).setComponent(component);
        try {
            startActivityForResult(intent, REQUEST_ADD_SHORTCUT);
        } catch (ActivityNotFoundException e) {
            pendingAddCell = -1L;
            pendingAddScreen = -1L;
            Toast.makeText(this, R.string.string_7f0e0035, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A widget dragged from a widget list and dropped at the cell of the screen (ItemAddRunnable).
     */
    void addAppWidgetFromDrop(WidgetItemInfo info, long container, long screen, int[] cell, int[] span) {
        addWidget(info, container, screen, cell, span);
    }

    /**
     * One of the launcher's own widgets dragged from a widget list and dropped at the cell of the
     * screen (ItemLaunchRunnable); when those cells are taken the first free ones of the page are
     * used.
     */
    void addCustomWidgetFromDrop(ShortcutItemInfo info, long container, long screen, int[] cell, int[] span) {
        CellLayout page = workspace.getScreenWithId(screen);
        CustomWidgetInfo kind = new CustomWidgetInfo(info.info);
        kind.itemId = info.info.itemId;
        kind.spanX = span[0];
        kind.spanY = span[1];
        int[] spot = cell == null ? new int[] { -1, -1 } : new int[] { cell[0], cell[1] };
        if (page == null || (!EditModePagedView.isAreaFree(page, spot[0], spot[1], kind.spanX, kind.spanY)
                && !page.findCellForSpan(spot, kind.spanX, kind.spanY))) {
            Toast.makeText(this, R.string.out_of_space, Toast.LENGTH_SHORT).show();
            return;
        }
        addCustomWidget(kind, container, screen, spot);
    }

    /**
     * Saves a new widget of the kind at the cell of the screen and shows it. An itemId the kind
     * already has (handed out for its setup screen) becomes the row id.
     */
    CustomWidgetInfo addCustomWidget(CustomWidgetInfo kind, long container, long screen, int[] cell) {
        CustomWidgetInfo item = new CustomWidgetInfo(kind);
        item.itemId = kind.itemId;
        LauncherModel.addItemToDatabase(this, item, container, screen, cell[0], cell[1]);
        item.itemId = item.id;
        bindItemInfo(item);
        return item;
    }

    /** The app search over the home screen while it is open, else null. */
    AppsSearchView appsSearchView;

    /**
     * Opens the app search over the home screen (the search widget's button) for the apps given.
     */
    public void showAppSearch(ArrayList apps) {
        if (appsSearchView != null && appsSearchView.isOpen()) {
            return;
        }
        appsSearchView = AppsSearchView.create(this, dragLayer);
        dragLayer.addView(appsSearchView);
        appsSearchView.setApps(apps);
        appsSearchView.searchEdit.requestFocus();
    }

    /**
     * Shows where an app of the search is: the page holding its icon comes, or (when it is not on
     * a page or the dock) the drawer opens.
     */
    void locateApp(AppInfo app) {
        View view = findItemView(app.componentName);
        if (view == null) {
            showAllApps(true, AppsCustomizeMode.Applications, false);
            return;
        }
        if (drawerOpen) {
            showWorkspace(false, null);
        }
        CellLayout layout = workspace.getParentCellLayoutForView(view);
        int page = workspace.indexOfChild(layout);
        if (page >= 0) {
            workspace.snapToPage(page);
        }
    }

    /**
     * Goes on with the widget of pendingAddInfo and pendingWidgetInfo: asks the user for the bind
     * permission when its id is not bound, runs the widget's configure activity when it has one,
     * otherwise shows it at once (in hostView when its view was made before).
     */
    void addPendingAppWidget(boolean bound, AppWidgetHostView hostView) {
        int appWidgetId = pendingAddInfo.appWidgetId;
        if (!bound) {
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, pendingWidgetInfo.provider);
            startActivityForResult(intent, REQUEST_BIND_APPWIDGET);
        } else if (pendingWidgetInfo.configure != null) {
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
            intent.setComponent(pendingWidgetInfo.configure);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            try {
                startActivityForResult(intent, REQUEST_CREATE_APPWIDGET);
            } catch (SecurityException e) {
                // A configure activity not open to other apps is started through the host.
                appWidgetHost.startAppWidgetConfigureActivityForResult(this, appWidgetId, 0,
                        REQUEST_CREATE_APPWIDGET, null);
            }
        } else {
            completeAddAppWidget(appWidgetId, pendingAddInfo.container, pendingAddInfo.screen, hostView,
                    pendingWidgetInfo);
            finishPendingAdd(true, false);
        }
    }

    /**
     * The bind permission or the configure activity answered for the pending widget: on OK the
     * add goes on, otherwise its id is freed.
     */
    private void onAppWidgetResult(int requestCode, int resultCode) {
        int appWidgetId = pendingAddInfo.appWidgetId;
        if (resultCode != RESULT_OK || appWidgetId == -1 || pendingWidgetInfo == null) {
            if (appWidgetId != -1) {
                appWidgetHost.deleteAppWidgetId(appWidgetId);
            }
            handler.post(new VisibilityRunnable(this, 0));
        } else if (requestCode == REQUEST_BIND_APPWIDGET) {
            addPendingAppWidget(true, null);
        } else {
            handler.post(new CompleteWidgetAddRunnable(this, appWidgetId, null, resultCode));
        }
    }

    /**
     * Shows the bound widget at the pending cells of the screen and saves it. When those cells
     * were taken meanwhile the first free ones of the page are used; with none the id is freed.
     */
    void completeAddAppWidget(int appWidgetId, long container, long screen, AppWidgetHostView hostView,
            AppWidgetProviderInfo info) {
        CellLayout page = workspace.getScreenWithId(screen);
        int spanX = pendingAddInfo.spanX;
        int spanY = pendingAddInfo.spanY;
        int[] cell = { pendingAddInfo.cellX, pendingAddInfo.cellY };
        if (page != null && !EditModePagedView.isAreaFree(page, cell[0], cell[1], spanX, spanY)
                && !page.findCellForSpan(cell, spanX, spanY)) {
            page = null;
        }
        if (info == null) {
            info = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
        }
        if (page == null || info == null) {
            appWidgetHost.deleteAppWidgetId(appWidgetId);
            Toast.makeText(this, R.string.out_of_space, Toast.LENGTH_SHORT).show();
            return;
        }
        LauncherAppWidgetInfo widget = new LauncherAppWidgetInfo(appWidgetId);
        widget.spanX = spanX;
        widget.spanY = spanY;
        LauncherModel.addItemToDatabase(this, widget, container, screen, cell[0], cell[1]);
        if (hostView == null) {
            hostView = appWidgetHost.createView(this, appWidgetId, info);
        } else if (hostView.getParent() != null) {
            ((ViewGroup) hostView.getParent()).removeView(hostView);
        }
        hostView.setVisibility(View.VISIBLE);
        hostView.setTag(widget);
        widgetViews.put(hostView, info);
        workspace.addInScreen(hostView, screen, cell[0], cell[1], spanX, spanY);
        updateUserPresence();
    }

    /**
     * The pending widget add is over. When the widget was added its page is shown; with
     * leaveEditMode edit mode closes.
     */
    void finishPendingAdd(boolean added, boolean leaveEditMode) {
        if (added) {
            int index = workspace.getScreenOrder().indexOf(pendingAddInfo.screen);
            if (index >= 0 && index != workspace.getCurrentPage()) {
                workspace.snapToPage(index);
            }
        }
        if (leaveEditMode) {
            EditModePagedView.hide(this);
        }
        pendingAddInfo = new PendingAddItemInfo();
        pendingWidgetInfo = null;
    }

    /**
     * The view of a saved widget, or null when its provider is gone.
     */
    private View createWidgetView(LauncherAppWidgetInfo item) {
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(item.appWidgetId);
        if (info == null) {
            return null;
        }
        AppWidgetHostView hostView = appWidgetHost.createView(this, item.appWidgetId, info);
        hostView.setTag(item);
        widgetViews.put(hostView, info);
        return hostView;
    }

    /**
     * Takes the widget's view off its page and out of the widgets that advance; the caller deletes
     * its row and frees its id. One of the launcher's own widgets also loses its setup.
     */
    void removeAppWidget(LauncherAppWidgetInfo info) {
        if (info instanceof CustomWidgetInfo) {
            CustomWidgetFactory.onRemoved(this, (CustomWidgetInfo) info);
        }
        Iterator<View> views = widgetViews.keySet().iterator();
        while (views.hasNext()) {
            View view = views.next();
            if (view.getTag() == info) {
                views.remove();
                CellLayout page = workspace.getParentCellLayoutForView(view);
                if (page != null) {
                    page.removeView(view);
                }
            }
        }
    }

    /**
     * The cells (x, y) a widget of the provider takes: its minimum size, with the widget padding,
     * in cells of the pages.
     */
    static int[] getWidgetSpan(Launcher launcher, AppWidgetProviderInfo info) {
        return spanForSize(launcher, info.minWidth, info.minHeight);
    }

    /**
     * The fewest cells the widget can be resized to (its minimum resize size, when it has one).
     */
    static int[] getWidgetMinSpan(Launcher launcher, AppWidgetProviderInfo info) {
        int width = info.minResizeWidth > 0 ? Math.min(info.minResizeWidth, info.minWidth) : info.minWidth;
        int height = info.minResizeHeight > 0 ? Math.min(info.minResizeHeight, info.minHeight) : info.minHeight;
        return spanForSize(launcher, width, height);
    }

    private static int[] spanForSize(Launcher launcher, int width, int height) {
        CellLayout page = launcher.workspace.getCurrentCellLayout();
        if (page == null) {
            return new int[] { 1, 1 };
        }
        Rect padding = Workspace.getWidgetPadding(launcher, 1);
        return new int[] {
                cellsFor(width + padding.left + padding.right, page.getCellWidth(), page.getWidthGap(), page.getCountX()),
                cellsFor(height + padding.top + padding.bottom, page.getCellHeight(), page.getHeightGap(), page.getCountY()) };
    }

    /**
     * The fewest cells (at least 1, at most max) whose size with the gaps between them holds size.
     */
    static int cellsFor(int size, int cellSize, int gap, int max) {
        if (cellSize <= 0) {
            return 1;
        }
        int cells = 1;
        while (cells < max && cells * cellSize + (cells - 1) * gap < size) {
            cells++;
        }
        return cells;
    }

    /**
     * Saves a picture of the home screen over its wallpaper (ScreenshotRunnable).
     */
    void takeScreenshot() {
        handler.post(new ScreenshotRunnable(this));
    }

    void startBatterySaver() {
        BatterySaverActivity.launch(this);
    }

    /**
     * The apps hidden in guest mode are shown once the pattern is confirmed (or none is set).
     */
    void unlockGuestMode() {
        HideAppsShowActivity.start(this, 1001);
    }

    /**
     * Lays the introduction of the sidebar (blurfilter.TeachingView) over the home screen and
     * plays it; it takes every touch until one of its buttons ends it. A second call while it
     * plays changes nothing.
     */
    void showTeachingView() {
        if (teachingContainer == null) {
            teachingContainer = getLayoutInflater().inflate(R.layout.teaching_view, rootLayout, false);
            rootLayout.addView(teachingContainer);
        }
        teachingContainer.setVisibility(View.VISIBLE);
        teachingContainer.bringToFront();
        teachingMode = true;
        TeachingView teachingView = (TeachingView) teachingContainer;
        teachingView.findViews();
        teachingView.startTeaching();
    }

    /**
     * Told when the introduction closes; only while hasTeachingListener is set.
     */
    public TeachingListener getTeachingListener() {
        return teachingListener;
    }

    /**
     * The black desktop overlay (desktop.DesktopOverlay) stayed its time without a double tap:
     * the screen goes off for real when this launcher may lock it (device admin active).
     */
    public void onOverlayTimeout() {
        DevicePolicyManager policyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        if (policyManager.isAdminActive(new ComponentName(this, DeviceAdminHomeButtonReceiver.class))) {
            policyManager.lockNow();
        }
    }

    /**
     * The chosen unread apps changed or a count may have: every icon is shown plain again; the
     * counts come back with the count messages (UnreadCountThread, LauncherMessageHandler).
     */
    void updateUnreadBadges() {
        for (View view : getItemViews()) {
            ((BubbleTextView) view).applyFromDragItem((DragItem) view.getTag());
        }
        new UnreadCountThread(this).start();
    }

    /**
     * The app's icons (component flattened) are shown plain again, without a count.
     */
    void updateUnreadForApp(String componentName) {
        ComponentName component = componentName != null ? ComponentName.unflattenFromString(componentName) : null;
        if (component == null) {
            return;
        }
        for (View view : getItemViews()) {
            DragItem item = (DragItem) view.getTag();
            if (isSameComponent(item, component)) {
                ((BubbleTextView) view).applyFromDragItem(item);
            }
        }
    }

    /**
     * The home screen has no weather view of its own: the weather widgets on the pages
     * (WidgetCallback) read the saved weather again.
     */
    void updateWeather(WeatherData weather) {
        weatherInfo = weather;
        for (CellLayout layout : getCellLayouts()) {
            ViewGroup children = layout.getChildContainer();
            for (int i = 0; i < children.getChildCount(); i++) {
                if (children.getChildAt(i) instanceof WidgetCallback) {
                    ((WidgetCallback) children.getChildAt(i)).onUpdate();
                }
            }
        }
    }

    /**
     * The icon theme and the colour theme are read again: the icon cache loads the chosen pack, the
     * drawer's apps take its icons, and the apps on the pages and in the dock are drawn again (their
     * own icons kept).
     */
    void reloadIconTheme() {
        iconCache.reloadTheme();
        model.loadAllApps(this);
        int iconSize = getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        for (CellLayout layout : getCellLayouts()) {
            ViewGroup container = layout.getChildContainer();
            for (int i = 0; i < container.getChildCount(); i++) {
                Object tag = container.getChildAt(i).getTag();
                ComponentName component = tag instanceof DragItem && ((DragItem) tag).intent != null
                        ? ((DragItem) tag).intent.getComponent() : null;
                if (component != null) {
                    if (!((DragItem) tag).customIcon) {
                        ((DragItem) tag).setIcon(null);
                    }
                    handler.post(new ComponentIconRefreshRunnable(this, component.getPackageName() + ";" + component.getClassName(),
                            container, iconSize));
                }
            }
        }
    }

    /**
     * Draws the icons of the theme store ("THEME") or app picks ("APPS") shortcuts again.
     */
    void refreshIcons(boolean enabled, String mode) {
        for (CellLayout layout : getCellLayouts()) {
            handler.post(new IconRefreshRunnable(this, layout.getChildContainer(), mode, enabled));
        }
    }

    /**
     * Whether the intent opens the store at its theme tab (the default tab).
     */
    static boolean hasThemeIcon(Intent intent) {
        return isStoreIntent(intent) && (intent.getStringExtra("EXTRA_TAB_STRING") == null
                || "THEME".equals(intent.getStringExtra("EXTRA_TAB_STRING")));
    }

    /**
     * Whether the intent opens the store at its app picks tab.
     */
    static boolean hasPicksIcon(Intent intent) {
        return isStoreIntent(intent) && "APPS".equals(intent.getStringExtra("EXTRA_TAB_STRING"));
    }

    private static boolean isStoreIntent(Intent intent) {
        return intent != null && intent.getComponent() != null
                && LOStoreTabHostActivity.class.getName().equals(intent.getComponent().getClassName());
    }
}
