/*
 * A started service that runs up to three independent features, chosen by the action of each start
 * intent: a custom toolbar notification, an edge sidebar overlay, and a keep-alive mode. Toolbar
 * taps come back as ACTION_NOTIFICATION intents whose integer extra picks an operation. Sidebar
 * and keep-alive commands carry their operation in the intent flags instead. The toolbar path
 * builds RemoteViews from a semicolon-separated preference through buildToolbarItems and
 * bindToolbarButtons, records which icon views show wifi, mobile and flash state, and lets
 * updateNotification repaint those icons and repost. The sidebar path wires SidebarConfig,
 * SidebarCallback, a RecentsReceiver and a preference listener, and releases them on SIDEBAR_OFF;
 * after every command the service stops itself once all three features are off.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.R;
import alpha.td.launchern.notificationtoolbar.CleanToastView;
import alpha.td.launchern.notificationtoolbar.NotificationToolbarMoreActivity;
import alpha.td.launchern.notificationtoolbar.ToolbarItem;
import alpha.td.launchern.notify.LauncherHelper;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.launcher.util.PremiumChecker;
import alpha.td.launchern.sidebar.SidebarCallback;
import alpha.td.launchern.sidebar.SidebarConfig;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class LauncherService extends Service {
    /**
     * Class-wide copy of sidebarEnabled, set and cleared together with it; onConfigurationChanged
     * reads it to decide whether overlayController can be used.
     */
    private static boolean sidebarRunning;
    /**
     * Static, so it outlives a single service instance; onCreate creates it only when it is still
     * null, which means only the first instance's context is passed to it.
     */
    public static LauncherHelper helper;
    /**
     * The id under which updateNotification posts the toolbar and NOTIFICATION_OFF cancels it;
     * posting again under the same id replaces the shown notification.
     */
    private static int notificationId = 110;
    private static final String TOOLBAR_CHANNEL = "notification_toolbar";
    public static boolean enabled = true;
    /**
     * Operation codes read from the "extra_tools_notify_operation" extra in onStartCommand; the
     * switch there decides what each does, e.g. 0 starts the memory cleanup and 1 opens
     * NotificationToolbarMoreActivity.
     */
    public static final int NOTIFICATION_ALL_APPS_ALL = 0;
    public static final int NOTIFICATION_ALL_APPS_MY = 1;
    public static final int NOTIFICATION_WIFI = 2;
    public static final int NOTIFICATION_MOBILE = 3;
    public static final int NOTIFICATION_FLASHLIGHT = 4;
    public static final int NOTIFICATION_START_ALL_APPS = 5;
    public static final int NOTIFICATION_START_MY_APPS = 6;

    /**
     * Only this code makes bindToolbarButtons also put the component extra on the tap intent.
     */
    public static final int NOTIFICATION_START_APP = 10;

    /**
     * Toolbar on and off travel in the same extra as the tool operations.
     */
    public static final int NOTIFICATION_ON = 100;
    public static final int NOTIFICATION_OFF = 101;

    /**
     * Sidebar and keep-alive codes are read from intent.getFlags(), not from an extra.
     */
    public static final int SIDEBAR_ON = 300;
    public static final int SIDEBAR_OFF = 301;
    public static final int NOT_BE_KILL_ON = 200;
    public static final int NOT_BE_KILL_OFF = 201;

    public static int startCode = 49;
    static boolean debugLogging = true;
    private NotificationManager notificationManager;
    private RemoteViews remoteViews;
    private Notification notification;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * One of three feature flags with sidebarEnabled and keepAlive; when all three are false after
     * a command, onStartCommand calls stopSelf.
     */
    private boolean notificationToolbarActive = false;
    private BroadcastReceiver stateReceiver;
    /**
     * Cached switch states drawn by the toolbar icons; the toggle cases flip them and
     * updateNotification paints from them without querying the system again.
     */
    boolean wifiEnabled;
    boolean mobileDataEnabled;
    /**
     * Held only while the torch is on; toggleFlash opens it on demand and releases it when
     * switching off or on failure.
     */
    private Camera camera;
    private boolean flashOn;
    CleanToastView cleanToastView;
    /**
     * View ids of the ImageViews showing wifi state, filled by buildToolbarItems; a list so every
     * slot holding the tool gets repainted.
     */
    private ArrayList wifiIconIds = new ArrayList();
    private ArrayList mobileIconIds = new ArrayList();
    private ArrayList flashIconIds = new ArrayList();
    private boolean sidebarEnabled = false;
    private boolean keepAlive = false;
    private RecentsReceiver recentsReceiver;
    SidebarCallback overlayController;
    private SharedPreferences preferences;
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    SidebarConfig sidebarSettings;
    /**
     * Written by the HANDLE_SHOW and HANDLE_HIDE broadcasts in RecentsReceiver.
     */
    boolean handleVisible = true;

    @Override
    public IBinder onBind(Intent intent) {
        // Started, not bound; returning null refuses binding.
        return null;
    }

    @Override
    public void onCreate() {
        if (helper == null)
            helper = new LauncherHelper(this);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("Test", "LauncherService启动");
        if (intent != null) {
            String action = intent.getAction();
            // The flags field carries the operation for ACTION_SIDEBAR and ACTION_NOT_BE_KILL
            // intents and is not used for ACTION_NOTIFICATION.
            int operation = intent.getFlags();
            if (action.equals("alpha.td.launchern.LauncherService.ACTION_NOTIFICATION")) {
                switch (intent.getIntExtra("extra_tools_notify_operation", -1)) {
                    // Operation 0 runs the memory cleanup. buildToolbarItems assigns it to the
                    // TOOL_CLEAN_UP item.
                    case NOTIFICATION_ALL_APPS_ALL:
                        collapseStatusBar(getApplicationContext());
                        MemoryCleanupTask cleanupTask = new MemoryCleanupTask(this);
                        cleanupTask.execute();
                        break;
                    case NOTIFICATION_ALL_APPS_MY:
                        collapseStatusBar(getApplicationContext());
                        NotificationToolbarMoreActivity.start(getApplicationContext());
                        break;
                    case NOTIFICATION_WIFI:
                        // Flips the cached flag and requests that state; the icon follows the
                        // flipped flag rather than a value read back from the adapter.
                        wifiEnabled = !wifiEnabled;
                        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                        wifiManager.setWifiEnabled(wifiEnabled);
                        updateNotification();
                        break;
                    case NOTIFICATION_MOBILE:
                        // The actual switch is handed to PremiumChecker; the icon is redrawn from
                        // the flipped flag.
                        mobileDataEnabled = !mobileDataEnabled;
                        PremiumChecker.setMobileDataEnabled(getApplicationContext(), mobileDataEnabled);
                        updateNotification();
                        break;
                    case NOTIFICATION_FLASHLIGHT:
                        toggleFlash();
                        updateNotification();
                        break;
                    case NOTIFICATION_START_APP:
                        // The extra holds the flattened component name that bindToolbarButtons put
                        // on this slot's intent.
                        ComponentName cn = ComponentName.unflattenFromString(intent.getStringExtra("extra_tools_notify_com"));
                        try {
                            // Confirms the activity still exists; on NameNotFoundException the
                            // case ends without collapsing the panel or launching anything.
                            ActivityInfo activityInfo = getPackageManager().getActivityInfo(cn, 0);
                            activityInfo.loadLabel(getPackageManager());
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                            break;
                        }
                        collapseStatusBar(getApplicationContext());
                        String dat = intent.getStringExtra("extra_tools_notify_com");
                        // Launches the stored component the way a home screen does, as a
                        // MAIN/LAUNCHER intent in a new task.
                        Intent intent1 = new Intent(Intent.ACTION_MAIN);
                        intent1.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        intent1.setComponent(ComponentName.unflattenFromString(dat));
                        getApplicationContext().startActivity(intent1);
                        break;
                    // TOOL_MORE items send this code. openAllApps runs before the panel is
                    // collapsed.
                    case NOTIFICATION_START_ALL_APPS:
                        openAllApps(NOTIFICATION_ALL_APPS_ALL);
                        collapseStatusBar(getApplicationContext());
                        break;
                    case NOTIFICATION_START_MY_APPS:
                        openAllApps(NOTIFICATION_ALL_APPS_MY);
                        collapseStatusBar(getApplicationContext());
                        break;
                    case NOTIFICATION_ON:
                        // The guard makes a repeated ON a no-op, so the receiver is not registered
                        // twice and the views are not rebuilt.
                        if (!notificationToolbarActive) {
                            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                            // From Android 8 a notification is shown only on a channel.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                notificationManager.createNotificationChannel(new NotificationChannel(
                                        TOOLBAR_CHANNEL, getString(R.string.notification_toolbar_channel),
                                        NotificationManager.IMPORTANCE_LOW));
                            }
                            notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), TOOLBAR_CHANNEL);
                            notificationBuilder.setAutoCancel(true);
                            // Ongoing keeps the toolbar from being swiped away.
                            notificationBuilder.setOngoing(true);
                            notificationBuilder.setContentText("Hello");

                            notificationBuilder.setContentTitle("Notification");
                            notificationBuilder.setSmallIcon(R.drawable.icon_notification);
                            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                            long when = System.currentTimeMillis();
                            when = when * 2;
                            notificationBuilder.setWhen(when);
                            // Semicolon-separated list of tool names and flattened component
                            // names, one per slot in order.
                            String notificationToolbar = SettingsPrefs.getNotificationToolbarItems(getApplicationContext());
                            remoteViews = new RemoteViews(getPackageName(), R.layout.view_notification_toolbar);
                            ArrayList arrayList = new ArrayList();
                            // Must run before bindToolbarButtons and updateNotification: it fills
                            // the item list they bind and the wifi, mobile and flash icon id lists
                            // they repaint.
                            buildToolbarItems(notificationToolbar, arrayList);
                            bindToolbarButtons(arrayList);
                            // The custom RemoteViews become the visible content in place of the
                            // title and text set above.
                            notificationBuilder.setContent(remoteViews);

                            // The built object is kept in a field and reposted by
                            // updateNotification after each icon change.
                            notification = notificationBuilder.build();
                            // One NetworkStateReceiver is registered for both filters, so the
                            // single unregisterReceiver in NOTIFICATION_OFF removes both
                            // registrations.
                            stateReceiver = new NetworkStateReceiver(this);
                            registerLocalReceiver(stateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                            registerLocalReceiver(stateReceiver, new IntentFilter("con.lo.launcher.ACTION_MOBILE_STATE"));
                            // Torch state is read from the camera only when this service already
                            // holds it; otherwise the torch is taken as off.
                            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH) && camera != null) {
                                Camera.Parameters parameters = camera.getParameters();
                                flashOn = parameters != null && Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode());
                            } else {
                                flashOn = false;
                            }
                            // Mobile data state is read fresh here; wifiEnabled keeps whatever
                            // value it already holds in this branch.
                            mobileDataEnabled = isMobileDataEnabled();
                            updateNotification();

                            // Set only after the first post, so a failure above leaves the toolbar
                            // marked inactive.
                            notificationToolbarActive = true;
                        }
                        break;
                    case NOTIFICATION_OFF:
                        if (notificationToolbarActive) {
                            // Switches off a torch left on, since its toggle button disappears
                            // with the notification; first, as the toggle posts the notification.
                            if (flashOn)
                                toggleFlash();
                            if (notificationManager != null)
                                notificationManager.cancel(notificationId);
                            if (stateReceiver != null)
                                unregisterReceiver(stateReceiver);
                            // The icon id lists are emptied; NOTIFICATION_ON rebuilds them through
                            // buildToolbarItems.
                            if (wifiIconIds != null) {
                                wifiIconIds.clear();
                                mobileIconIds.clear();
                                flashIconIds.clear();
                            }
                            notificationToolbarActive = false;
                        }
                        break;
                }
            } else if (action.equals("alpha.td.launchern.LauncherService.ACTION_SIDEBAR")) {
                switch (operation) {
                    case SIDEBAR_ON:
                        // The guard makes a repeated SIDEBAR_ON a no-op.
                        if (!sidebarEnabled) {
                            // Settings and controller are created before the receiver is
                            // registered and before applySidebarSettings, because both are used by
                            // them.
                            sidebarSettings = SidebarConfig.getInstance(this);
                            overlayController = new SidebarCallback(this);
                            recentsReceiver = new RecentsReceiver(this);
                            IntentFilter recentsFilter = new IntentFilter();
                            recentsFilter.addAction("alpha.td.launchern.toucher.ACTION_SHOW_OVERLAY");
                            recentsFilter.addAction("alpha.td.launchern.toucher.ACTION_HIDE_OVERLAY");
                            recentsFilter.addAction("alpha.td.launchern.toucher.ACTION_HANDLE_HIDE");
                            recentsFilter.addAction("alpha.td.launchern.toucher.ACTION_HANDLE_SHOW");
                            recentsFilter.addAction("alpha.td.launchern.toucher.ACTION_TOGGLE_OVERLAY");
                            recentsFilter.addAction(android.content.Intent.ACTION_SCREEN_OFF);
                            recentsFilter.addAction(android.content.Intent.ACTION_SHUTDOWN);
                            // The receiver handles overlay and handle broadcasts plus screen off
                            // and shutdown.
                            registerLocalReceiver(recentsReceiver, recentsFilter);
                            preferences = PreferenceManager.getDefaultSharedPreferences(this);
                            // A null key stands for the initial full load rather than one changed
                            // preference.
                            applySidebarSettings(getApplicationContext(), preferences, null);
                            preferenceListener = new PreferenceChangeListener(this);
                            // The listener is registered only after the initial load, so later
                            // preference changes start from loaded settings.
                            preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
                            sidebarRunning = true;
                            sidebarEnabled = true;
                        }
                        break;
                    case SIDEBAR_OFF:
                        if (sidebarEnabled) {
                            // The overlay is hidden before the receiver is unregistered and the
                            // controller released, since hiding goes through the controller.
                            if (overlayController.isOverlayShowing())
                                recentsReceiver.hideOverlay();
                            unregisterReceiver(recentsReceiver);
                            overlayController.release();
                            preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener);
                            sidebarRunning = false;
                            // Fields are nulled so a later SIDEBAR_ON builds fresh instances.
                            recentsReceiver = null;
                            overlayController = null;
                            preferences = null;
                            preferenceListener = null;
                            sidebarEnabled = false;
                        }
                        break;
                }
            } else if (action.equals("alpha.td.launchern.LauncherService.ACTION_NOT_BE_KILL")) {
                switch (operation) {
                    case NOT_BE_KILL_ON:
                        // Only below Android 4.3 does ON go foreground, with an empty
                        // Notification; on newer versions it only sets keepAlive, which holds off
                        // stopSelf.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            startForeground(299, new Notification());
                        }
                        keepAlive = true;
                        break;
                    case NOT_BE_KILL_OFF:
                        // Runs on every version; passing true also removes the foreground
                        // notification if one was shown.
                        stopForeground(true);
                        keepAlive = false;
                        break;
                }
            }
            Log.e(">>>>>>>>>>>>>>>>>>" + action, "laucherservice的个数" + notificationToolbarActive + sidebarEnabled + keepAlive);
            // Example: after NOTIFICATION_OFF with the sidebar on, sidebarEnabled is still true
            // and the service keeps running; a later SIDEBAR_OFF with keepAlive false stops it.
            if (!notificationToolbarActive && !sidebarEnabled && !keepAlive) {
                stopSelf();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public final void updateNotification() {
        // remoteViews stays null until NOTIFICATION_ON has built it, so earlier calls do nothing.
        if (remoteViews == null) {
            return;
        }
        int ii;
        // Each id in a list gets the on or off drawable for its cached state; an empty list
        // changes no icon.
        for (ii = 0; ii < flashIconIds.size(); ii++) {
            if (flashOn) {
                remoteViews.setImageViewResource((Integer) flashIconIds.get(ii), R.drawable.ic_qs_flashlight_on);
            } else {
                remoteViews.setImageViewResource((Integer) flashIconIds.get(ii), R.drawable.ic_qs_flashlight_off);
            }
        }
        for (ii = 0; ii < mobileIconIds.size(); ii++) {
            if (mobileDataEnabled) {
                remoteViews.setImageViewResource((Integer) mobileIconIds.get(ii), R.drawable.ic_mobile_on);
            } else {
                remoteViews.setImageViewResource((Integer) mobileIconIds.get(ii), R.drawable.ic_mobile_off);
            }
        }
        for (ii = 0; ii < wifiIconIds.size(); ii++) {
            if (wifiEnabled) {
                remoteViews.setImageViewResource((Integer) wifiIconIds.get(ii), R.drawable.ic_wifi_on);
            } else {
                remoteViews.setImageViewResource((Integer) wifiIconIds.get(ii), R.drawable.ic_wifi_off);
            }
        }
        // Reposting under the fixed id replaces the shown toolbar.
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Reports mobile data as on only when a network operator name is present, the platform is
     * Gingerbread or later, and the reflective getMobileDataEnabled call on ConnectivityManager
     * returns a value reading true; any exception counts as off.
     */
    public final boolean isMobileDataEnabled() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String netOperator = telephonyManager.getNetworkOperatorName();
        if (netOperator == null || netOperator.length() == 0) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            Method m = connectivityManager.getClass().getMethod("getMobileDataEnabled");
            Object data = m.invoke(connectivityManager);
            // The result is parsed from its string form, so only a value printing as "true", in
            // any case, counts as on.
            return data != null ? Boolean.valueOf(data.toString()).booleanValue() : false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Switches the torch by holding the camera open in torch mode with a preview running, and
     * switches it off by releasing the camera; on a device without a flash feature it does
     * nothing.
     */
    private void toggleFlash() {
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            try {
                if (camera == null) {
                    // Opened only when needed; it stays held while the torch is on.
                    camera = Camera.open();
                }
                if (flashOn == true) {
                    // Turning off releases the camera entirely, so the next switch-on opens it
                    // again.
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                    flashOn = false;
                } else {
                    Camera.Parameters params = camera.getParameters();
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(params);
                    camera.startPreview();
                    flashOn = true;
                }
                updateNotification();
            } catch (Exception e) {
                // A failure releases a held camera and marks the torch off; if opening itself
                // failed, camera is still null and flashOn is left as it was.
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                    flashOn = false;
                }
            }
        }
    }

    /**
     * Closes the notification shade through the StatusBarManager class, found by reflection and
     * called on the "statusbar" system service; collapsePanels is tried first, then collapse, and
     * a failure of both is only printed.
     */
    private static void collapseStatusBar(Context context) {
        try {
            Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
            Object o = context.getSystemService("statusbar");
            Method collapseMethod = statusbarManager.getMethod("collapsePanels");
            collapseMethod.setAccessible(true);
            collapseMethod.invoke(o);
        } catch (Exception e) {
            // fall back to collapse()
            try {
                Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
                Object o = context.getSystemService("statusbar");
                Method collapseMethod = statusbarManager.getMethod("collapse");
                collapseMethod.invoke(o);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Starts the Launcher activity with a boolean all-apps extra, then broadcasts ACTION_ALL_APPS
     * with the int code (0 or 1 from onStartCommand) under the same key, so the activity and the
     * broadcast read different types.
     */
    private void openAllApps(int isStartAllApps) {
        Intent intent = new Intent(getApplicationContext(), Launcher.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_IS_START_ALL_APPS", true);
        Intent intentAll = new Intent("alpha.td.launchern.ACTION_ALL_APPS");
        intentAll.putExtra("EXTRA_IS_START_ALL_APPS", isStartAllApps);
        startActivity(intent);
        sendBroadcast(intentAll);
    }

    /**
     * Brings this app's Launcher to the front only when the top task's base activity is from
     * another package that answers the HOME intent; a null context returns at once, and an empty
     * task list or any exception leaves things unchanged.
     */
    public static void returnToLauncher(Context context) {
        if (context == null)
            return;
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Intent intent = new Intent(context, Launcher.class);
        // Only the topmost task is requested.
        List<ActivityManager.RunningTaskInfo> runList = activityManager.getRunningTasks(1);
        Intent i = new Intent();
        i.setAction(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolves = context.getPackageManager().queryIntentActivities(i, 0);
        if (runList.size() > 0) {
            ActivityManager.RunningTaskInfo ra = runList.get(0);
            String packLauncher = ra.baseActivity.getPackageName();
            if (!"alpha.td.launchern".equals(packLauncher)) {
                try {
                    int flag = 0;
                    // Counts home activities in that package; example: a second home app on top
                    // gives a count of 1 and the launcher starts, an ordinary app on top gives 0
                    // and nothing happens.
                    for (ResolveInfo r : resolves) {
                        if (r.activityInfo.packageName.equals(packLauncher)) {
                            flag += 1;
                        }
                    }
                    if (flag > 0) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.getApplicationContext().startActivity(intent);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    private void bindToolbarButtons(ArrayList arrayList) {
        int ii;
        // The fixed "more" button always sends operation 1, which opens
        // NotificationToolbarMoreActivity.
        remoteViews.setOnClickPendingIntent(
                R.id.notification_open_more,
                PendingIntent.getService(
                        getApplicationContext(),
                        10,
                        toolbarIntent()
                                .putExtra("extra_tools_notify_operation", NOTIFICATION_ALL_APPS_MY),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // Fills each slot's icon and label from its item, then binds its tap.
        for (ii = 0; ii < arrayList.size(); ii++) {
            ToolbarItem toolbarItem = (ToolbarItem) arrayList.get(ii);
            remoteViews.setImageViewBitmap(toolbarItem.imageId, toolbarItem.bitmap);
            remoteViews.setTextViewText(toolbarItem.textId, toolbarItem.text);
            if (toolbarItem.operation != 10) {
                // The request code is the button's view id, giving each slot its own
                // PendingIntent; FLAG_UPDATE_CURRENT replaces the extras of one already held for
                // that id.
                remoteViews.setOnClickPendingIntent(
                        toolbarItem.buttonId,
                        PendingIntent.getService(
                                getApplicationContext(),
                                toolbarItem.buttonId,
                                toolbarIntent()
                                        .putExtra("extra_tools_notify_operation", toolbarItem.operation),
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            } else {
                // App-launch slots also carry the flattened component name that the
                // NOTIFICATION_START_APP case reads back.
                remoteViews.setOnClickPendingIntent(
                        toolbarItem.buttonId,
                        PendingIntent.getService(
                                getApplicationContext(),
                                toolbarItem.buttonId,
                                toolbarIntent()
                                        .putExtra("extra_tools_notify_operation", toolbarItem.operation)
                                        .putExtra("extra_tools_notify_com", toolbarItem.component),
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
        }
    }

    /**
     * Turns the preference string into ToolbarItems for up to five slots and records which icon
     * views show live state.
     */
    private void buildToolbarItems(String notificationToolbar, ArrayList arrayList) {
        ToolbarItem toolbarItem = null;
        Bitmap bitmap;
        String[] nbArray = notificationToolbar.split(";");
        int ii;
        // The lists are cleared because NOTIFICATION_ON can run again after an OFF.
        if (wifiIconIds == null) {
            wifiIconIds = new ArrayList();
        } else {
            wifiIconIds.clear();
        }
        if (mobileIconIds == null) {
            mobileIconIds = new ArrayList();
        } else {
            mobileIconIds.clear();
        }
        if (flashIconIds == null) {
            flashIconIds = new ArrayList();
        } else {
            flashIconIds.clear();
        }
        Resources resources = getApplicationContext().getResources();
        LauncherModel launcherModel = AppHolder.getInstance().getModel();
        launcherModel.appInfoIconCache.entries.clone();
        PackageManager packageManager = getApplicationContext().getPackageManager();
        // The token index picks the slot: index 0 uses the slot-1 views, index 4 the slot-5 views,
        // and a sixth or later token keeps ids of 0. A dropped token still uses up its slot; the
        // next token does not move into it.
        for (ii = 0; ii < nbArray.length; ii++) {
            int id = 0;
            int rl = 0;
            int tel = 0;
            if (nbArray.length >= 0 && ii == 0) {
                id = R.id.notification_item_1;
                rl = R.id.notification_icon_1;
                tel = R.id.notification_text_1;
            } else if (nbArray.length >= 1 && ii == 1) {
                id = R.id.notification_item_2;
                rl = R.id.notification_icon_2;
                tel = R.id.notification_text_2;
            } else if (nbArray.length >= 2 && ii == 2) {
                id = R.id.notification_item_3;
                rl = R.id.notification_icon_3;
                tel = R.id.notification_text_3;
            } else if (nbArray.length >= 3 && ii == 3) {
                id = R.id.notification_item_4;
                rl = R.id.notification_icon_4;
                tel = R.id.notification_text_4;
            } else if (nbArray.length >= 4 && ii == 4) {
                id = R.id.notification_item_5;
                rl = R.id.notification_icon_5;
                tel = R.id.notification_text_5;
            }
            if (TextUtils.equals(nbArray[ii], NotificationToolbarMoreActivity.TOOL_CLEAN_UP)) {
                bitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.icon_brush)).getBitmap();
                toolbarItem = new ToolbarItem(this, bitmap, resources.getString(R.string.notification_toolbar_item_name_clean_up), NOTIFICATION_ALL_APPS_ALL, nbArray[ii], id, rl, tel);
            } else if (TextUtils.equals(nbArray[ii], NotificationToolbarMoreActivity.TOOL_WIFI)) {
                bitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.ic_wifi_off)).getBitmap();
                toolbarItem = new ToolbarItem(this, bitmap, resources.getString(R.string.notification_toolbar_item_name_wifi), NOTIFICATION_WIFI, nbArray[ii], id, rl, tel);
                // The icon view id, not the button id, is recorded so updateNotification can swap
                // the drawable.
                wifiIconIds.add(Integer.valueOf(rl));
            } else if (TextUtils.equals(nbArray[ii], NotificationToolbarMoreActivity.TOOL_MOBILE)) {
                bitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.ic_mobile_off)).getBitmap();
                toolbarItem = new ToolbarItem(this, bitmap, resources.getString(R.string.notification_toolbar_item_name_mobile), NOTIFICATION_MOBILE, nbArray[ii], id, rl, tel);
                mobileIconIds.add(Integer.valueOf(rl));
            } else if (TextUtils.equals(nbArray[ii], NotificationToolbarMoreActivity.TOOL_FLASHLIGHT)) {
                bitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.ic_qs_flashlight_off)).getBitmap();
                toolbarItem = new ToolbarItem(this, bitmap, resources.getString(R.string.notification_toolbar_item_name_flashlight), NOTIFICATION_FLASHLIGHT, nbArray[ii], id, rl, tel);
                flashIconIds.add(Integer.valueOf(rl));
            } else if (TextUtils.equals(nbArray[ii], NotificationToolbarMoreActivity.TOOL_MORE)) {
                bitmap = ((BitmapDrawable) resources.getDrawable(R.drawable.stat_notify_more)).getBitmap();
                toolbarItem = new ToolbarItem(this, bitmap, resources.getString(R.string.notification_toolbar_item_name_more), NOTIFICATION_START_ALL_APPS, nbArray[ii], id, rl, tel);
            } else {
                // Any other token is read as a flattened component name; its title and icon come
                // from an AppInfo built from the resolved activity, and any exception drops the
                // token.
                toolbarItem = null;
                try {
                    ComponentName componentName = ComponentName.unflattenFromString(nbArray[ii]);
                    Intent intent = new Intent();
                    intent.setComponent(componentName);
                    ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
                    AppInfo appInfo = new AppInfo(packageManager, resolveInfo, launcherModel.iconCache, null);
                    Bitmap bmp = appInfo.iconBitmap;
                    toolbarItem = new ToolbarItem(this, bmp, appInfo.title.toString(), NOTIFICATION_START_APP, nbArray[ii], id, rl, tel);
                } catch (Exception e) {
                }
            }
            // Unknown or unresolvable tokens add nothing to the list.
            if (toolbarItem != null) {
                arrayList.add(toolbarItem);
            }
        }
    }

    /**
     * A toolbar tap comes back to this service by name.
     */
    private Intent toolbarIntent() {
        // The explicit component and action route the tap to the ACTION_NOTIFICATION branch of
        // onStartCommand; callers add the operation extra.
        return new Intent(getApplicationContext(), LauncherService.class)
                .setAction("alpha.td.launchern.LauncherService.ACTION_NOTIFICATION");
    }

    /**
     * From Android 13 a receiver of app broadcasts must say who may send to it; only this app
     * sends the launcher's own actions.
     */
    private void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Reloads SidebarConfig from the preferences before telling the controller which key changed,
     * so the controller reacts to the new values; both fields must already be set, as SIDEBAR_ON
     * does before its first call.
     */
    public final void applySidebarSettings(Context context, SharedPreferences sharedPreferences, String s) {
        sidebarSettings.load(context, sharedPreferences);
        overlayController.onPreferenceChanged(s);
        Log.e("Test", "getToucherDragHandleOpacity: " + SettingsPrefs.getToucherDragHandleOpacity(getApplicationContext()));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The check keeps overlayController from being used while the sidebar is off and the field
        // is null.
        if (sidebarRunning) {
            // The hide broadcast reaches RecentsReceiver, which hides a showing overlay.
            sendBroadcast(new Intent("alpha.td.launchern.toucher.ACTION_HIDE_OVERLAY"));
            overlayController.onConfigurationChanged();
        }
    }

    /**
     * Routes overlay broadcasts to the service's overlay controller, reading the service's fields
     * on each call so it always uses the current controller and settings.
     */
    public class RecentsReceiver extends BroadcastReceiver {
        final LauncherService service;

        public RecentsReceiver(LauncherService service) {
            this.service = service;
        }

        private void showOverlay() {
            service.overlayController.showOverlay();
        }

        final void hideOverlay() {
            service.overlayController.hideOverlay();
        }

        @Override
        public void onReceive(Context context, android.content.Intent intent) {
            String action = intent.getAction();
            if ("alpha.td.launchern.toucher.ACTION_SHOW_OVERLAY".equals(action)) {
                // Show and hide check the current state first, so repeated broadcasts do nothing.
                if (!service.overlayController.isOverlayShowing()) {
                    if (LauncherService.debugLogging) {
                        String message = "ACTION_SHOW_OVERLAY " + System.currentTimeMillis();
                    }
                    showOverlay();
                }
            } else if ("alpha.td.launchern.toucher.ACTION_HIDE_OVERLAY".equals(action)) {
                if (service.overlayController.isOverlayShowing()) {
                    hideOverlay();
                }
            } else if ("alpha.td.launchern.toucher.ACTION_HANDLE_SHOW".equals(action)) {
                service.handleVisible = true;
                // handleVisible is recorded even when the handle is disabled in settings; the
                // handle itself is shown only if enabled.
                if (service.sidebarSettings.handleEnabled) {
                    service.overlayController.getHandle().show();
                }
            } else if ("alpha.td.launchern.toucher.ACTION_HANDLE_HIDE".equals(action)) {
                service.handleVisible = false;
                // Hiding ignores the setting and always hides.
                service.overlayController.getHandle().hide();
            } else if ("alpha.td.launchern.toucher.ACTION_TOGGLE_OVERLAY".equals(action)) {
                if (service.overlayController.isOverlayShowing()) {
                    hideOverlay();
                } else {
                    showOverlay();
                }
            } else if (android.content.Intent.ACTION_SHUTDOWN.equals(action)) {
            } else if (android.content.Intent.ACTION_SCREEN_OFF.equals(action)) {
                // Screen off becomes a HIDE_OVERLAY broadcast, an action this receiver is itself
                // registered for.
                service.sendBroadcast(new Intent("alpha.td.launchern.toucher.ACTION_HIDE_OVERLAY"));
            }
        }
    }
}
