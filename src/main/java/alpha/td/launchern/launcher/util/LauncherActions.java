/*
 * Static entry points that carry out launcher gestures and system actions. dispatchGestureAction
 * first maps a gesture ID to an action ID, reading that gesture's stored action, preference key
 * and intent URI. It then switches on the action to open the notification panel, settings, the app
 * drawer, an app, an intent, recents, search or app info, or to lock the screen. The key and URI
 * are kept in static fields between the two steps, so all calls share them. Several helpers reach
 * hidden platform classes through reflection and log or ignore any failure.
 */
package alpha.td.launchern.launcher.util;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.AppsCustomizeMode;
import alpha.td.launchern.launcher.CellLayout;
import alpha.td.launchern.launcher.Launcher;
import alpha.td.launchern.launcher.LauncherSetting;
import alpha.td.launchern.launcher.ShortcutActivity;
import alpha.td.launchern.launcher.Workspace;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.launcher.setting.pref.GestureAndButtonsPrefActivity;
import alpha.td.launchern.searchwidget.GoogleSearchWidgetProvider;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class LauncherActions {
    /**
     * Key of the preference that holds the "package;class" string for the last dispatched gesture,
     * read by action 6. Gesture 9, unknown gestures and double-tap with lock enabled leave the
     * previous value in place.
     */
    private static String prefKey = null;
    /**
     * Intent URI for the last dispatched gesture, or the one passed with gesture 9, read by action
     * 7.
     */
    private static String actionUri = null;
    /**
     * Expander last posted by expandNotificationPanelDelayed, kept so that the next call can
     * cancel it before posting.
     */
    private static StatusBarExpander pendingExpander = null;

    /**
     * Passing 0 as the action only matters for gesture 9, which then runs nothing and only clears
     * actionUri.
     */
    public static void runGestureAction(int gesture, Launcher l) {
        dispatchGestureAction(gesture, l, 0, null, null, null);
    }
    
    /**
     * Run the action configured for a gesture
     * 
     * @param gesture Gesture ID
     * @param l Launcher
     * @param newAction Action ID used for gesture 9
     * @param newPackageName Component string used instead of the stored one
     * @param newActionUri Intent URI used for gesture 9
     * @param newExtras Extras for the app info action
     */
    public static void dispatchGestureAction(int gesture, final Launcher l,
            int newAction, String newPackageName, String newActionUri, Bundle newExtras) {
        // Only gesture 9 keeps the caller's action. Every other gesture overwrites it, and unknown
        // gestures get 0, which matches no action below.
        int action = newAction;
        
        switch (gesture) {
            case 3:
                action = SettingsPrefs.getSwipeUpAction(l);
                prefKey = "pref_guesture_swipe_up_string";
                actionUri = SettingsPrefs.getActionUri(l, "pref_guesture_swipe_up");
                break;                
            case 4:
                action = SettingsPrefs.getSwipeDownAction(l);
                prefKey = "pref_guesture_swipe_down_string";
                actionUri = SettingsPrefs.getActionUri(l, "pref_guesture_swipe_down");
                break;                
            case 5:
                action = SettingsPrefs.getPinchInAction(l);
                prefKey = "pref_guesture_pinch_in_string";
                actionUri = SettingsPrefs.getActionUri(l, "pref_guesture_pinch_in");
                break;                
            case 6:
                action = SettingsPrefs.getPinchOutAction(l);
                prefKey = "pref_guesture_pinch_out_string";
                actionUri = SettingsPrefs.getActionUri(l, "pref_guesture_pinch_out");
                break;
            case 7:
                // With double-tap lock enabled, action 101 locks the screen and the stored
                // double-tap settings are not read.
                if (SettingsPrefs.isDoubleTapLockEnabled(l)) {
                    action = 101;
                } else {
                    action = SettingsPrefs.getDesktopDoubleTapAction(l);
                    prefKey = "pref_guesture_desktop_double_tap_string";
                    actionUri = SettingsPrefs.getActionUri(l, "pref_guesture_desktop_double_tap");
                }
                break;                
            case 8:
                action = SettingsPrefs.getLongPressMenuAction(l);
                prefKey = "pref_guesture_long_press_menu_button_string";
                actionUri = SettingsPrefs.getActionUri(l, "pref_guesture_long_press_menu_button");
                break;
            case 9:
                // Gesture 9 takes its action and URI from the caller and leaves prefKey unchanged,
                // so a caller that uses action 6 here should pass newPackageName.
                actionUri = newActionUri;
                break;
            case 10:
                action = SettingsPrefs.getTwoFingersUpAction(l);
                prefKey = "pref_guesture_two_fingers_up_string";
                actionUri = SettingsPrefs.getActionUri(l, "pref_guesture_two_fingers_up");
                break;
            case 11:
                action = SettingsPrefs.getTwoFingersDownAction(l);
                prefKey = "pref_guesture_two_fingers_down_string";
                actionUri = SettingsPrefs.getActionUri(l, "pref_guesture_two_fingers_down");
                break;
            case 12:
                action = SettingsPrefs.getRotateCcwAction(l);
                prefKey = "pref_guesture_two_fingers_rotate_ccw_string";
                actionUri = SettingsPrefs.getActionUri(l, "pref_guesture_two_fingers_rotate_ccw");
                break;
            case 13:
                action = SettingsPrefs.getRotateCwAction(l);
                prefKey = "pref_guesture_two_fingers_rotate_cw_string";
                actionUri = SettingsPrefs.getActionUri(l, "pref_guesture_two_fingers_rotate_cw");
                break;
            default:
                action = 0;
                break;
        }        
        
        // Get workspace
        final Workspace workspace = l.getWorkspace();
                
        switch (action) {
            case 1:
                expandNotificationPanel(l);
                break;
            case 2:
                LauncherActions.openSettings(l);
                break;
            case 3:
                l.startActivity(new Intent(l, LauncherSetting.class));
                break;
            case 4:
                l.showAppsCustomize(true, AppsCustomizeMode.Applications, true);
                break;
            case 5:
                if (workspace != null) workspace.showDesktop();
                break;
            case 6:
                // A null or malformed string throws inside this block and is ignored, so no app
                // starts.
                try {                                       
                    // Use the given component string, else the one stored for this gesture
                    String actionStrList = newPackageName != null ? newPackageName : SettingsPrefs.getStringPref(l, prefKey);
                    // The string has the form "package;class", e.g. "a.b;a.b.Main" gives the
                    // package and class of the component. A null string or one without ";" makes
                    // the next line throw.
                    final String[] pkgName = LauncherActions.splitActionList(actionStrList);
                    
                    final ComponentName cn = new ComponentName(pkgName[0], pkgName[1]);
                    // The app starts only when Launcher.isOwnComponent returns false for it.
                    if (!Launcher.isOwnComponent(l, cn)) {
                        final Intent launchIntent = new Intent();
                        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        launchIntent.setComponent(cn);
                        launchIntent.setAction("android.intent.action.MAIN");
                        l.startActivity(launchIntent);
                    }                                                           
                } catch (Exception ex) {
                    
                }
                break;
            case 7:
                try {
                    // The URI is parsed with flags 0, and parse or start failures are caught and
                    // logged.
                    final Intent intent = Intent.parseUri(LauncherActions.actionUri, 0);                    
                    l.startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 8:
                if (workspace != null) workspace.setOverviewMode(true);
                break;
            case 9:
                toggleRecentApps(l);
                break;
            case 10:
                toggleStatusBarHidden(l);
                break;
            case 11:
                launchSearchWidget(l);
                break;
            case 12:
                launchVoiceSearch(l);
                break;
            case 13:
                l.openSearchScreen();
                break;
            case 14:
                // The component stored under "key_package_name" goes to openAppInfo. Without
                // extras nothing happens.
                if (newExtras != null ) {
                    final ComponentName cn = newExtras.getParcelable("key_package_name");
                    l.openAppInfo(cn);
                }                                
                break;
            case 101:
                l.lockDeviceScreen();
                break;                
        }
    }
    
    /**
     * Tries the provider's voice search intent first, then a generic web-search intent, and shows
     * the error toast only if both fail. A null intent from the provider does nothing at all.
     */
    public static void launchVoiceSearch(Activity a) {
        final Intent i = GoogleSearchWidgetProvider.voiceSearchIntent(a);
        if (i != null) {
            try {
                a.startActivity(i);
            } catch (Exception ex) {
                try {
                    Intent webSearchIntent = new Intent("android.speech.action.WEB_SEARCH");
                    webSearchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    a.startActivity(webSearchIntent);
                } catch (Exception ex2) {
                    Toast.makeText(a, R.string.pref_guesture_search_error, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * A failure in startActivity is not caught here; the error toast appears only when the
     * provider returns no intent.
     */
    public static void launchSearchWidget(Activity a) {
        final Intent i = GoogleSearchWidgetProvider.searchWidgetIntent(a);
        if (i != null) {
            a.startActivity(i);
        } else {
            try {
                Toast.makeText(a, R.string.pref_guesture_search_error, Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                
            }
        }
    }
    
    /**
     * From API 16 the launcher first prepares, and then expandNotificationsPanel is called on the
     * status bar service by reflection, with the older expand method as fallback. Below 16 it
     * leaves full screen and calls expand. In every case refreshLayout runs afterward, even when
     * each attempt failed.
     */
    public static void expandNotificationPanel(final Launcher l) {
        final Object statusBarService = l.getSystemService("statusbar");
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                l.prepareStatusBarExpand();
                Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
                Method expandMethod = statusbarManager.getDeclaredMethod("expandNotificationsPanel");
                expandMethod.invoke(statusBarService);
            } catch (Exception ex) {
                // Fall back to the older "expand" method
                try {
                    Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
                    if (statusBarService != null) {
                        // The flag is stored before the call, so it stays 1008 even if invoke then
                        // throws.
                        l.statusBarFlag = 1008;
                        
                        Method expandMethod = statusbarManager.getDeclaredMethod("expand");
                        expandMethod.invoke(statusBarService);
                    }                        
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                }
            }
        } else {
            try {
                Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
                if (statusBarService != null) {
                    // Exit full screen mode when we want to open notification panel
                    setFullScreen(l, false);                    
                    
                    // This replaces the 1792 that setFullScreen just stored.
                    l.statusBarFlag = 1008;
                    
                    Method expandMethod = statusbarManager.getDeclaredMethod("expand");
                    expandMethod.invoke(statusBarService);
                }                                                        
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        
        l.refreshLayout();
    }
    
    /**
     * Cancels an expander still pending from an earlier call, then posts a new one. It waits 300
     * ms when the status bar is hidden and posts with no delay otherwise. The decor view's handler
     * is used, so the window must be attached.
     */
    public static void expandNotificationPanelDelayed(final Launcher launcher) {
        final StatusBarExpander expander = new StatusBarExpander(launcher);
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(pendingExpander);
        pendingExpander = expander;
        int time = SettingsPrefs.isStatusBarHidden(launcher) ? 300 : 0;
        launcher.getWindow().getDecorView().getHandler().postDelayed(expander, time);
    }
    
    /**
     * Casts the context to Launcher and Activity, so it must be the launcher. Entering full screen
     * sets FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS and stores 1796 in statusBarFlag. Leaving it
     * clears both flags and stores 1792.
     */
    public static void setFullScreen(Context c, boolean fullscreen) {
        if (fullscreen) {
            ((Launcher) c).statusBarFlag = 1796;
            
            WindowManager.LayoutParams params2 = ((Activity) c).getWindow().getAttributes();
            params2.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            ((Activity) c).getWindow().setAttributes(params2);
            ((Activity) c).getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            ((Launcher) c).statusBarFlag = 1792;
            
            WindowManager.LayoutParams params2 = ((Activity) c).getWindow().getAttributes();
            params2.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ((Activity) c).getWindow().setAttributes(params2);
            ((Activity) c).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
    
    /**
     * Maps each of the strings "0" through "14" to the same number and anything else to -1. A null
     * code throws.
     */
    public static int gestureCodeToAction(final String code) {
        if (code.equals("0")) {
            return 0;
        } else if (code.equals("1")) {
            return 1;
        } else if (code.equals("8")) {
            return 8;
        } else if (code.equals("2")) {
            return 2;
        } else if (code.equals("3")) {
            return 3;
        } else if (code.equals("4")) {
            return 4;
        } else if (code.equals("5")) {
            return 5;
        } else if (code.equals("6")) {
            return 6;
        } else if (code.equals("7")) {
            return 7;
        } else if (code.equals("9")) {
            return 9;
        } else if (code.equals("10")) {
            return 10;
        } else if (code.equals("11")) {
            return 11;
        } else if (code.equals("12")) {
            return 12;
        } else if (code.equals("14")) {
            return 14;
        }  else if (code.equals("13")) {
            return 13;
        } else {
            return -1;
        }
    }
    
    /**
     * Split a component string at ";"
     *  
     * @param actionStr Action str
     * @return Package name and class name, or null
     */
    public static String[] splitActionList(final String actionStr) {
        // A null input gives null. Because split drops trailing empty parts, "a;" yields only
        // ["a"].
        return actionStr != null ? actionStr.split(";") : null;
    }
    
    /**
     * Split a component string at "::"
     * 
     * @param componentStr Component string
     * @return The parts, or null
     */
    public static String[] splitComponentList(final String componentStr) {
        // The separator is read as a regex, but "::" has no special characters, so "a::b" splits
        // into [a, b].
        return componentStr != null ? componentStr.split("::") : null;
    }
    
    /**
     * Looks up the internal status_bar_height dimension ID by reflection and resolves it to pixels
     * for this context. Returns 0 if any step fails.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static int getStatusBarHeight(final Context c) {
        Class internalR;
        int height = 0;
      
        try {
          internalR = Class.forName("com.android.internal.R$dimen");
          try {
              Object objInternalR = internalR.newInstance(); //get an instance of this class via it's constructor
              Field field = internalR.getField("status_bar_height"); //return this class's field of said name

              Object value = field.get(objInternalR);
              // The field holds a resource ID, and its text form is parsed back into an int before
              // the lookup.
              int sbHeight = Integer.parseInt(value.toString());

              height = c.getResources().getDimensionPixelSize(sbHeight);

          } catch (Exception e) {
              e.printStackTrace();
          }

      } catch (ClassNotFoundException e1) {
          e1.printStackTrace();
      }
          
        return height;
    }
    
    /**
     * From API 17 it starts the system UI recents activity directly and ignores failures. Earlier
     * versions fetch the status bar binder from the hidden ServiceManager, wrap it through its
     * stub's asInterface and invoke toggleRecentApps on the result.
     */
    public static void toggleRecentApps(final Activity a) {
        if (Build.VERSION.SDK_INT >= 17) {
            Intent closeDialog = new Intent("com.android.systemui.recent.action.TOGGLE_RECENTS");
            closeDialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            closeDialog.setComponent(new ComponentName("com.android.systemui", "com.android.systemui.recent.RecentsActivity"));
            
            try {
                a.startActivity(closeDialog);
            } catch (Exception ex) {
                
            }            
        } else {
            try {
                Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");  
                Method getService = serviceManagerClass.getMethod("getService", String.class);  
                IBinder retbinder = (IBinder) getService.invoke(serviceManagerClass, "statusbar");  
                Class<?> statusBarClass = Class.forName(retbinder.getInterfaceDescriptor());  
                // The first nested class of the interface is taken as the stub whose asInterface
                // wraps the binder.
                Class<?> stubClass = statusBarClass.getClasses()[0];  
                Method asInterface = stubClass.getMethod("asInterface", IBinder.class);  
                Object statusBarObject = asInterface.invoke(null, retbinder);  
                Method collapseNotification = statusBarClass.getMethod("toggleRecentApps");  
                collapseNotification.setAccessible(true);
                collapseNotification.invoke(statusBarObject);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    
    /**
     * Passes the current hidden flag to setStatusBarShown and saves its inverse, so each call
     * flips the stored state.
     */
    public static void toggleStatusBarHidden(final Launcher l) {
        final boolean statusBarHidden = SettingsPrefs.isStatusBarHidden(l);
        l.setStatusBarShown(statusBarHidden);
        SettingsPrefs.saveStatusBarHidden(l, !statusBarHidden);
    }
        
    /**
     * Tries the platform settings component through PremiumChecker.launchComponent. If that
     * throws, it starts the generic settings action and ignores any further failure.
     */
    public static void openSettings(final Context c) {
        try {
            alpha.td.launchern.launcher.util.PremiumChecker.launchComponent(c,
                    "com.android.settings", "com.android.settings.Settings", true);
        } catch (Exception ex) {
            // Fall back to the generic settings intent
            final Intent intent = new Intent(Settings.ACTION_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            
            if (!Launcher.isOwnComponent(c, intent.getComponent())) {
                try {
                    c.startActivity(intent);
                } catch (Exception ex2) {
                    
                }
            }
        }
    }
    
    public static void openGesturePrefs(final Context c) {
        GestureAndButtonsPrefActivity.start(c);
    }
    
    /**
     * Uses the current screen, or the default one when the current screen is -1. Only when
     * findEmptyCell returns a non-negative cell does it store that cell and open the shortcut
     * picker with request code 1.
     */
    public static void addShortcutToWorkspace(final Launcher l, final Workspace w) {
        int currentScreen = w.getCurrentScreen();
        if (currentScreen == -1) {
            currentScreen = w.getDefaultScreen();
        }
        final CellLayout cl = (CellLayout) w.getChildAt(currentScreen);
        
        final long ensmptyCell = w.findEmptyCell(cl);
        if (ensmptyCell >= 0) {
            l.setPendingAddCell(ensmptyCell);
            l.startActivityForResult(new Intent(l, ShortcutActivity.class), 1);
        }
    }

    /**
     * Runs SearchStarter on a new thread, which waits 140 ms before opening search.
     */
    public static void startSearchDelayed(Activity activity) {
        new Thread(new SearchStarter(activity)).start();
    }
}
