/*
 * Runs a customizable quick-settings toolbar as an ongoing notification and carries out its
 * buttons. Every click arrives back here as an intent with the toolbar action and an integer
 * operation code, and onStartCommand switches on that code. Operation 8 builds the notification:
 * buildItems turns the saved config into up to five slots, bindClickIntents wires each slot's
 * PendingIntent, and the receiver is registered. The wifi, mobile-data and torch flags, changed by
 * clicks and by ConnectivityReceiver, are painted by refreshIcons, which does nothing until
 * operation 8 has created the views; operation 9 stops the service.
 */
package alpha.td.launchern.notificationtoolbar;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.AppHolder;
import alpha.td.launchern.launcher.AppInfo;
import alpha.td.launchern.launcher.Launcher;
import alpha.td.launchern.launcher.LauncherModel;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.launcher.util.PremiumChecker;
import alpha.td.launchern.notify.LauncherHelper;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.RemoteViews;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class NotificationToolbarService extends Service
{
    /**
     * Matched in onStartCommand and set on every PendingIntent from bindClickIntents, so toolbar
     * clicks come back to this service.
     */
    private static final String toolbarActions = "alpha.td.launchern.ACTION_NOTIFICATION_TOOLBAR";

    private RemoteViews     remoteViews;
    private NotificationManager notificationManager;
    /**
     * One id serves notify in refreshIcons and cancel in onDestroy, so each repaint replaces the
     * same notification.
     */
    private static int      notificationId = 110;
    /**
     * Read by refreshIcons; wifiEnabled and mobileDataEnabled are also written by
     * ConnectivityReceiver.
     */
    boolean wifiEnabled;
    private boolean torchOn;
    boolean mobileDataEnabled;
    /**
     * Image view ids per toggle kind, refilled by buildItems; they are lists because the config
     * may place one kind in several slots and refreshIcons repaints all of them.
     */
    private ArrayList wifiIconIds;
    private ArrayList mobileIconIds;
    private ArrayList torchIconIds;
    /**
     * Held open only while the torch is on; released on switching off, on a failure, and in
     * onDestroy.
     */
    private Camera camera;
    private NotificationCompat.Builder builder;
    private LauncherHelper helper;
    /**
     * Created on demand by CleanupMemoryTask and reused for later toasts.
     */
    CleanToastView cleanToastView;

    /**
     * A single instance, registered for both the connectivity and the mobile-state broadcasts in
     * operation 8.
     */
    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

    public NotificationToolbarService() {
        wifiIconIds = new ArrayList();
        mobileIconIds = new ArrayList();
        torchIconIds = new ArrayList();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The helper is created once; operations 8 and 9 call its refresh after showing or
        // stopping the toolbar.
        if (helper == null) {
            helper = new LauncherHelper(this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressWarnings("unused")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an unknown action gets only the default handling.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        String action = intent.getAction();     
        if (!toolbarActions.equals(action)) {
            return super.onStartCommand(intent, flags, startId);
        }

        // A missing extra yields -1, which lands in the default branch. The codes match the
        // operations set by buildItems and bindClickIntents.
        int operation = intent.getIntExtra("extra_tools_notify_operation", -1);
        switch (operation) {
            // Operation 0 collapses the shade and cleans memory asynchronously; the toast comes
            // from the task's onPostExecute.
            case 0:
                collapseStatusBar(getApplicationContext());
                CleanupMemoryTask cleanup = new CleanupMemoryTask(this);
                cleanup.execute(new Integer[0]);
                return super.onStartCommand(intent, flags, startId);
            case 1:
                collapseStatusBar(getApplicationContext());
                NotificationToolbarMoreActivity.start(getApplicationContext());
                break;
            case 2:
                // The flag is flipped before WifiManager acts; ConnectivityReceiver later
                // overwrites it with the real connection state.
                wifiEnabled = !wifiEnabled;
                ((WifiManager) getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(wifiEnabled);
                refreshIcons();
                break;
            case 3:
                // Toggled through PremiumChecker; the flag flips first so the icon changes at
                // once.
                mobileDataEnabled = !mobileDataEnabled;
                PremiumChecker.setMobileDataEnabled(getApplicationContext(), mobileDataEnabled);
                refreshIcons();
                break;
            case 4:
                // Torch toggle: without a flash unit only the icons are repainted. Turning on
                // opens the camera if needed, sets torch flash mode and starts the preview.
                if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                    try {
                        if (torchOn) {
                            // Turning off stops the preview and releases the camera so other apps
                            // can open it.
                            camera.stopPreview();
                            camera.release();
                            camera = null;
                            torchOn = false;
                        } else {
                            if (camera == null) {
                                camera = Camera.open();
                            }
                            Camera.Parameters localParameters = camera.getParameters();
                            localParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                            camera.setParameters(localParameters);
                            camera.startPreview();
                            torchOn = true;
                        }
                        refreshIcons();
                    } catch (Exception e) {
                        // On any failure the camera is released and the torch flag cleared, so the
                        // icon shows off.
                        if (camera != null) {
                            camera.stopPreview();
                            camera.release();
                            camera = null;
                            torchOn = false;
                        }
                    }
                }
                refreshIcons();
                break;
            case 5:
                getSystemService(Context.ACTIVITY_SERVICE);
                // Operation 5 opens the Launcher with the all-apps extra, broadcasts the all-apps
                // action and collapses the shade.
                Intent launchIntent = new Intent(getApplicationContext(), Launcher.class );
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntent.putExtra("EXTRA_IS_START_ALL_APPS", true);
                startActivity(launchIntent);
                sendBroadcast(new Intent("alpha.td.launchern.ACTION_ALL_APPS"));
                collapseStatusBar(getApplicationContext());
                break;
            case 8:
                // Operation 8 creates the notification manager, builder and views that
                // refreshIcons needs, so toggles before it only change flags.
                notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                builder = new NotificationCompat.Builder(getApplicationContext());
                builder.setAutoCancel(true);
                builder.setOngoing(true);
                builder.setContentText("Hello");
                builder.setContentTitle("Notification");
                builder.setSmallIcon(R.drawable.transp_all);
                builder.setWhen(System.currentTimeMillis());
                // The config is a semicolon-separated list of keys; buildItems fills items in slot
                // order and bindClickIntents binds their images, labels and clicks.
                String toolbarConfig = SettingsPrefs.getToolbarConfig(getApplicationContext());
                remoteViews = new RemoteViews(getPackageName(), R.layout.notification_toolbar_custom);
                ArrayList items = new ArrayList();
                buildItems(toolbarConfig, items);
                bindClickIntents(items);
                builder.setContent(remoteViews);
                builder.setContent(remoteViews);
                try {
                    // Registration failures are ignored, so the toolbar still shows without live
                    // connectivity updates.
                    registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                } catch (Exception e) {
                }
                try {
                    registerReceiver(connectivityReceiver, new IntentFilter("con.lo.launcher.ACTION_MOBILE_STATE"));
                } catch (Exception e) {
                }
                final Camera.Parameters cameraParameters;
                // The torch counts as on only if a camera is still held and reports torch flash
                // mode.
                if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
                        || camera == null
                        || (cameraParameters = camera.getParameters()) == null
                        || !Camera.Parameters.FLASH_MODE_TORCH.equals(cameraParameters.getFlashMode())) {
                    torchOn = false;
                } else {
                    torchOn = true;
                }
                // Mobile state is read directly here; wifiEnabled keeps its current value until
                // the receiver sets it.
                mobileDataEnabled = isMobileDataEnabled();
                refreshIcons();
                if (helper != null) {
                    helper.refresh();
                }
                break;
            case 9:
                // Operation 9 stops the service; onDestroy then cancels the notification and
                // releases the camera.
                stopSelf();
                if (helper != null) {
                    helper.refresh();
                }
                break;
            case 10:
                // Operation 10 launches the app whose flattened component name bindClickIntents
                // put in extra_tools_notify_com.
                collapseStatusBar(getApplicationContext());
                Intent intentApp = new Intent(Intent.ACTION_MAIN);
                intentApp.addCategory(Intent.CATEGORY_LAUNCHER);
                intentApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intentApp.setComponent(ComponentName.unflattenFromString(intent.getStringExtra("extra_tools_notify_com")));
                getApplicationContext().startActivity(intentApp);
                break;
            default:
                return super.onStartCommand(intent, flags, startId);
        };

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The notification is cancelled only if operation 8 ever built it; a held camera is always
     * released.
     */
    @Override
    public void onDestroy() {
        if (builder != null) {
            notificationManager.cancel(notificationId);
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onDestroy();
    }

    /**
     * Does nothing until operation 8 has created the views. Each recorded image view gets the on
     * or off drawable for its flag, then the rebuilt notification is posted under the same id,
     * replacing the one shown.
     */
    public final void refreshIcons() {
        if (remoteViews != null) {
            for (int i = 0; i < torchIconIds.size(); i++) {
                if (torchOn) {
                    remoteViews.setImageViewResource((Integer) torchIconIds.get(i), R.drawable.toolbar_torch_on);
                } else {
                    remoteViews.setImageViewResource((Integer) torchIconIds.get(i), R.drawable.toolbar_torch_off);
                }
            }

            for (int i = 0; i < mobileIconIds.size(); i++) {
                if (mobileDataEnabled) {
                    remoteViews.setImageViewResource((Integer) mobileIconIds.get(i), R.drawable.toolbar_mobiledata_on);
                } else {
                    remoteViews.setImageViewResource((Integer) mobileIconIds.get(i), R.drawable.toolbar_mobiledata_off);
                }
            }

            for (int i = 0; i < wifiIconIds.size(); i++) {
                if (wifiEnabled) {
                    remoteViews.setImageViewResource((Integer) wifiIconIds.get(i), R.drawable.toolbar_wifi_on);
                } else {
                    remoteViews.setImageViewResource((Integer) wifiIconIds.get(i), R.drawable.toolbar_wifi_off);
                }
            }
            notificationManager.notify(notificationId, builder.build());
        }
    }

    /**
     * Returns false when no network operator name is reported or below API 9. Otherwise it calls
     * ConnectivityManager's getMobileDataEnabled by reflection and parses the string form of its
     * result; any exception yields false.
     */
    public final boolean isMobileDataEnabled() {
        boolean result = false;

        String simState = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
        if (simState != null && simState.length() != 0) {
            if (Build.VERSION.SDK_INT >= 9) {
                ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

                try {
                    final Method method = connMgr.getClass().getMethod("getMobileDataEnabled");
                    final Object returnValue = method.invoke(connMgr);

                    if (returnValue != null) {
                        result = Boolean.valueOf(returnValue.toString()).booleanValue();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return result;
                }
            }
            return result;
        }
        return result;
    }

    /**
     * Closes the notification shade through StatusBarManager by reflection, trying collapsePanels
     * first and, if that throws, collapse; a second failure is only printed.
     */
    @SuppressWarnings("deprecation")
    private static void collapseStatusBar(final Context context) {
        try {
            Object statusBarService = null;
            final Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
            statusBarService = context.getSystemService("statusbar");
            Method method = statusbarManager.getMethod("collapsePanels");
            method.setAccessible(true);
            method.invoke(statusBarService);
        } catch (final Exception ex) {
            try {
                // fall back to the older collapse method
                Object statusBarService = null;
                final Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
                statusBarService = context.getSystemService("statusbar");
                final Method collapseStatusBar = statusbarManager.getMethod("collapse");
                collapseStatusBar.invoke(statusBarService);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Each item uses its button id as the request code, so its PendingIntent stays distinct.
     * FLAG_UPDATE_CURRENT replaces the extras of an existing intent.
     */
    private void bindClickIntents(ArrayList items) {
        // The More button uses request code 10 and operation 1, which opens
        // NotificationToolbarMoreActivity.
        PendingIntent pendingClick = PendingIntent.getService(getApplicationContext(), 10, new Intent(toolbarActions).putExtra("extra_tools_notify_operation", 1), PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.tools_notify_more, pendingClick);
        ToolbarItem item = null;
        int i = 0;
        for (; i < items.size(); i++) {
            item = (ToolbarItem) items.get(i);
            remoteViews.setImageViewBitmap(item.imageId, item.bitmap);
            remoteViews.setTextViewText(item.textId, item.text);
            // App shortcuts (operation 10) also carry the component name that onStartCommand
            // launches.
            if (item.operation != 10) {
                pendingClick = PendingIntent.getService(getApplicationContext(), item.buttonId, new Intent(toolbarActions).putExtra("extra_tools_notify_operation", item.operation), PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(item.buttonId, pendingClick);
            } else {
                pendingClick = PendingIntent.getService(getApplicationContext(), item.buttonId, new Intent(toolbarActions).putExtra("extra_tools_notify_operation", item.operation).putExtra("extra_tools_notify_com", item.component), PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(item.buttonId, pendingClick);
            }
        }
    }

    /**
     * Splits the config on ';' and builds one ToolbarItem per recognized entry, resetting the
     * three icon-id lists first so a rebuild keeps no stale ids.
     */
    private void buildItems(String config, ArrayList list) {
        String[] items = config.split(";");
        ToolbarItem item;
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
        if (torchIconIds == null) {
            torchIconIds = new ArrayList();
        } else {
            torchIconIds.clear();
        }

        Context context = getApplicationContext();
        Resources resources = context.getResources();
        // The launcher model supplies the icon cache used to build app entries.
        LauncherModel model = AppHolder.getInstance().getModel();
        model.allAppsList.data.clone();
        PackageManager pm = context.getPackageManager();

        for (int i = 0; i < items.length; i++) {
            int buttonId = 0;
            int imageId = 0;
            int textId = 0;
            // Position picks the slot: entries 0 to 4 map to the five button, image and text
            // views, and any later entry keeps zero ids.
            if (i == 0) {
                buttonId = R.id.tools_notify_ibtn1_btn;
                imageId = R.id.tools_notify_ibtn1_img;
                textId = R.id.tools_notify_ibtn1_text;
            } else if (i == 1) {
                buttonId = R.id.tools_notify_ibtn2_btn;
                imageId = R.id.tools_notify_ibtn2_img;
                textId = R.id.tools_notify_ibtn2_text;
            } else if (i == 2) {
                buttonId = R.id.tools_notify_ibtn3_btn;
                imageId = R.id.tools_notify_ibtn3_img;
                textId = R.id.tools_notify_ibtn3_text;
            } else if (i == 3) {
                buttonId = R.id.tools_notify_ibtn4_btn;
                imageId = R.id.tools_notify_ibtn4_img;
                textId = R.id.tools_notify_ibtn4_text;
            } else if (i == 4) {
                buttonId = R.id.tools_notify_ibtn5_btn;
                imageId = R.id.tools_notify_ibtn5_img;
                textId = R.id.tools_notify_ibtn5_text;
            }

            item = null;
            // Known keys map to operations: app list 5, wifi 2, mobile data 3, torch 4, clean
            // memory 0. Toggle icons start as off and refreshIcons swaps them. Example: a config
            // of the wifi key then the torch key puts operation 2 in slot 1 with its image id in
            // wifiIconIds, and operation 4 in slot 2 with its id in torchIconIds.
            if (TextUtils.equals(items[i], NotificationToolbarMoreActivity.KEY_APP_LIST)) {
                item = new ToolbarItem(this, ((BitmapDrawable) resources.getDrawable(R.drawable.toolbar_launch_applist)).getBitmap(), resources.getString(R.string.tools_applist), 5, items[i], buttonId, imageId, textId);
            } else if (TextUtils.equals(items[i], NotificationToolbarMoreActivity.KEY_WIFI)) {
                item = new ToolbarItem(this, ((BitmapDrawable) resources.getDrawable(R.drawable.toolbar_wifi_off)).getBitmap(), resources.getString(R.string.tools_wifi), 2, items[i], buttonId, imageId, textId);
                wifiIconIds.add(imageId);
            } else if (TextUtils.equals(items[i], NotificationToolbarMoreActivity.KEY_MOBILE_DATA)) {
                item = new ToolbarItem(this, ((BitmapDrawable) resources.getDrawable(R.drawable.toolbar_mobiledata_off)).getBitmap(), resources.getString(R.string.tools_mobiledata), 3, items[i], buttonId, imageId, textId);
                mobileIconIds.add(imageId);
            } else if (TextUtils.equals(items[i], NotificationToolbarMoreActivity.KEY_TORCH)) {
                item = new ToolbarItem(this, ((BitmapDrawable) resources.getDrawable(R.drawable.toolbar_torch_off)).getBitmap(), resources.getString(R.string.tools_torch), 4, items[i], buttonId, imageId, textId);
                torchIconIds.add(imageId);
            } else if (TextUtils.equals(items[i], NotificationToolbarMoreActivity.KEY_CLEAN_MEMORY)) {
                item = new ToolbarItem(this, ((BitmapDrawable) resources.getDrawable(R.drawable.transp_gesture)).getBitmap(), resources.getString(R.string.tools_cleanmem), 0, items[i], buttonId, imageId, textId);
            } else {
                // any other entry is a flattened component name of an app to launch
                try {
                    // If resolving or building the AppInfo throws, the exception is swallowed and
                    // no item is added for this slot.
                    ComponentName cn = ComponentName.unflattenFromString(items[i]);
                    Intent intent = new Intent();
                    intent.setComponent(cn);
                    ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);

                    AppInfo appInfo = new AppInfo(pm, resolveInfo, model.iconCache, null);

                    // App entries show the app's own icon and title.
                    item = new ToolbarItem(this, appInfo.iconBitmap, appInfo.title.toString(), 10, items[i], buttonId, imageId, textId);
                } catch (Exception e) {
                }
            }

            if (item != null) {
                list.add(item);
            }
        }
    }
}
