/*
 * Builds the launcher's settings hub from one preference XML, attaches a listener object to each
 * row it wires, and keeps the rows' checks and summaries in step with values kept in SettingsPrefs
 * and the default shared preferences. onCreate inflates the XML with reporting switched off, binds
 * the rows once and, for a user without the premium key, puts a lock in front of the premium rows'
 * listeners. onResume rereads the stored state through refreshRows and rebuilds the theme strip by
 * posting one ThemeItem per installed theme package to the message handler. The listener classes
 * call back into the static and package methods here to show dialogs, store a choice, refresh rows
 * and set the static changed flag. The static fields live for the whole process: the tracking
 * switch, the unread rows and the two dialogs, the last two cleared in onDestroy.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.debug.DebugLog;
import alpha.td.launchern.launcher.gesture.AppChooserActivity;
import alpha.td.launchern.launcher.importer.AdwLauncherSource;
import alpha.td.launchern.launcher.importer.ApexLauncherSource;
import alpha.td.launchern.launcher.importer.LauncherChoiceList;
import alpha.td.launchern.launcher.importer.LauncherSource;
import alpha.td.launchern.launcher.importer.NativeLauncherSource;
import alpha.td.launchern.launcher.importer.NovaLauncherSource;
import alpha.td.launchern.launcher.importer.SecLauncherSource;
import alpha.td.launchern.launcher.locker.ChooseLockPattern;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.launcher.setting.sub.FontListPreference;
import alpha.td.launchern.launcher.setting.sub.HomeReset;
import alpha.td.launchern.launcher.theme.ThemeItem;
import alpha.td.launchern.launcher.update.InfoCenterConfigService;
import alpha.td.launchern.launcher.util.AccessibilityUtils;
import alpha.td.launchern.launcher.util.PremiumChecker;
import alpha.td.launchern.launcher.util.StoragePaths;

import com.afollestad.materialdialogs.MaterialDialog;
import com.tracking.analytics.ActivityTracker;

import android.app.Activity;
import android.app.WallpaperManager;
import android.app.admin.DevicePolicyManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.TwoStatePreference;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The launcher's settings hub: one screen of rows and sub-screens (res/xml/launcher_setting.xml).
 * The rows are wired here to the listener classes of this package; the sub-screen activities of
 * setting.pref are reached from it. Rows of premium features are locked while the premium key app
 * is missing (PremiumChecker). The statics are shared with those sub-screens: click and change
 * reports, premium marking, the gesture chooser and the floating sidebar switch.
 */
public class LauncherSetting extends PreferenceActivity {

    /** Sent by the sidebar screens when "swipe left opens Google Now" changes (extra_boolean). */
    public static final String ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW =
            "alpha.td.launchern.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW";

    /** Settings dialog to show once the screen is open (see showSettingDialog). */
    private static final String EXTRA_DIALOG = "extra_setting_dialog";
    /**
     * Read into workspaceHeight in onCreate; an intent without it gives 0.
     */
    private static final String EXTRA_WORKSPACE_HEIGHT = "extra_workspace_height";

    /**
     * Passed together to PremiumChecker.hasPremiumKey by isPremiumUnlocked, which every premium
     * check in this class goes through.
     */
    private static final String PRIME_PACKAGE = "alpha.td.launchern.prime";
    private static final String PRIME_KEY = "alpha.td.launchern.PREMIUN_KEY";

    /**
     * Flattened component name of the accessibility service whose enabled state refreshRows shows
     * on both notification access rows.
     */
    private static final String NOTIFICATION_SERVICE =
            "alpha.td.launchern/alpha.td.launchern.accessibility.NotificationAccessibilityService";
    /**
     * setToucherState sends ACTION_SIDEBAR to LauncherService; whether the sidebar goes on or off
     * travels in the intent flags, not in the action.
     */
    private static final String LAUNCHER_SERVICE_ACTIONS = "alpha.td.launchern.LauncherService.";
    private static final String ACTION_SIDEBAR = LAUNCHER_SERVICE_ACTIONS + "ACTION_SIDEBAR";

    /**
     * Ids accepted by showSettingDialog and passed in EXTRA_DIALOG by launch; any other id falls
     * to its default branch and shows nothing.
     */
    private static final int DIALOG_TOUCHER = 201;
    private static final int DIALOG_DEVICE_ADMIN = 205;
    private static final int DIALOG_ABOUT = 206;
    private static final int DIALOG_FEEDBACK = 207;

    /**
     * Request codes matched in onActivityResult; a code without its own case there ends in the
     * default branch and does nothing.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    private static final int REQUEST_CHANGE_PATTERN = 1102;
    private static final int REQUEST_PICK_WIDGET = 1110;
    private static final int REQUEST_ACCESSIBILITY = 2001;
    private static final int REQUEST_ADMIN_HOME_BUTTON = 3101;
    private static final int REQUEST_ADMIN_DOUBLE_TAP = 3102;

    /** Gesture actions (R.array.pref_guesture_list_values). */
    private static final int ACTION_APP = 6;
    private static final int ACTION_SHORTCUT = 7;
    /**
     * Stored as strings in the gesture preferences; refreshRows compares them with String.valueOf
     * of the int swipe down action, so a stored 11 matches ACTION_SEARCH and 1 matches
     * ACTION_NOTIFICATIONS.
     */
    private static final String ACTION_NONE = "0";
    private static final String ACTION_NOTIFICATIONS = "1";
    private static final String ACTION_SEARCH = "11";

    private static final String KEY_SWIPE_DOWN = "pref_guesture_swipe_down";
    private static final String KEY_HOME_BUTTON_SCREEN_OFF = "pref_guesture_home_button_to_turn_off_screen";
    private static final String KEY_DOUBLE_TAP_SCREEN_OFF = "pref_guesture_desktop_double_tap_to_turn_off_screen";

    /** The ten gesture rows, in the order of the First ... Tenth delegate listeners. */
    private static final String[] GESTURE_KEYS = {
            "pref_guesture_swipe_up", KEY_SWIPE_DOWN, "pref_guesture_pinch_in",
            "pref_guesture_pinch_out", "pref_guesture_desktop_double_tap",
            "pref_guesture_two_fingers_up", "pref_guesture_two_fingers_down",
            "pref_guesture_two_fingers_rotate_ccw", "pref_guesture_two_fingers_rotate_cw",
            "pref_guesture_long_press_menu_button" };

    /** Gestures that need premium, as on the gestures screen. */
    private static final HashSet<String> PREMIUM_GESTURE_KEYS = new HashSet<String>(Arrays.asList(
            "pref_guesture_pinch_in", "pref_guesture_pinch_out", "pref_guesture_desktop_double_tap",
            "pref_guesture_two_fingers_up", "pref_guesture_two_fingers_down",
            "pref_guesture_two_fingers_rotate_ccw", "pref_guesture_two_fingers_rotate_cw"));

    /** Sidebar quick actions; each is shown when key + "_enabled" is true. */
    private static final String[] SIDEBAR_ITEM_KEYS = { "pref_sidebar_phone", "pref_sidebar_camera",
            "pref_sidebar_clock", "pref_sidebar_flashlight", "pref_sidebar_calculator" };
    /**
     * Appended to each SIDEBAR_ITEM_KEYS entry to form its checkbox key, e.g. "pref_sidebar_phone"
     * becomes "pref_sidebar_phone_enabled", the key toggleSidebarItem writes.
     */
    private static final String SUFFIX_ENABLED = "_enabled";

    /** Theme packages answer one of these actions, or MAIN with one of these categories. */
    private static final String[] THEME_ACTIONS = { "com.gau.go.launcherex.theme",
            "org.adw.launcher.THEMES", "com.kk.launcher.themes" };
    /**
     * Each category is queried with ACTION_MAIN, while THEME_ACTIONS are queried as actions;
     * loadThemePreviews merges both result lists and keeps one entry per package.
     */
    private static final String[] THEME_CATEGORIES = { "com.fede.launcher.THEME_ICONPACK",
            "com.anddoes.launcher.THEME" };

    // SettingsPrefs has getters only for these keys (or none): the hub writes them itself.
    private static final String KEY_DRAG_HANDLE_ENABLE = "drag_handle_enable";
    private static final String KEY_WIDGET_PADDING_MODE = "pref_widget_padding_mode";
    private static final String KEY_OPACITY = "pref_opacity";

    /**
     * Starts true; setPreferenceTracking turns it off around XML inflation so rows built then send
     * no report. Being static, it switches reports off for every screen of the process until it is
     * turned back on.
     */
    private static boolean trackingEnabled = true;
    private static boolean enabled = true;
    private static boolean open;
    /**
     * Set true by setChanged, a toggled sidebar item, a stored widget padding mode and a reset; it
     * stays true until setChanged(false) is called.
     */
    private static boolean changed;
    private static boolean customizing;
    private static boolean dialogShowing;
    private static boolean drawerSortingOpen;

    /** Trigger rows of the unread counts; each opens the app chooser of its count. */
    static CheckBoxPreference unreadSmsPref;
    /**
     * Static so the listener classes can reach these rows without the activity; onDestroy sets all
     * three to null, dropping the references to rows of a destroyed screen.
     */
    static CheckBoxPreference unreadGmailPref;
    static CheckBoxPreference missedCallPref;

    /** The restore confirmation and the translators dialog, while shown. */
    static com.afollestad.materialdialogs.MaterialDialog confirmDialog;
    /**
     * This class itself only dismisses and clears them, in onDestroy.
     */
    static com.afollestad.materialdialogs.MaterialDialog activeDialog;

    /**
     * Both rows mirror the same accessibility service state, set by refreshRows on every resume
     * whatever the user last tapped.
     */
    CheckBoxPreference accessibilityRequiredPref;
    CheckBoxPreference accessibilityTogglePref;
    CheckBoxPreference confirmCheckPref;
    /**
     * Screen off by home button and by double tap; onActivityResult checks each only after its
     * device admin request returns RESULT_OK.
     */
    CheckBoxPreference primaryTogglePref;
    CheckBoxPreference secondaryTogglePref;
    CheckBoxPreference widgetPref;
    /**
     * Found in bindSidebarRows with no listener set on them there.
     */
    CommitCheckBoxPreference googleNowPref;
    CommitCheckBoxPreference otherSidebarPref;
    /**
     * Two views of the single swipe down action: refreshRows checks the first only for
     * ACTION_NOTIFICATIONS and the second only for ACTION_SEARCH, so at most one is checked after
     * a refresh.
     */
    CommitCheckBoxPreference swipeDownPreference;
    CommitCheckBoxPreference otherGesturePreference;
    /**
     * Cast to ListPreference in refreshRows, so the XML row under "pref_setting_mode" must be a
     * ListPreference.
     */
    Preference modePreference;
    /**
     * Has no listener; onPreferenceTreeClick recognises it by identity and opens the opacity
     * dialog.
     */
    Preference opacityPreference;
    FontListPreference fontPref;
    IconPreviewPreference iconPreview;
    ThemePreviewPreference themePreviewStrip;
    int workspaceHeight;
    /** Backup file names offered by the restore list. */
    String[] backupNames;
    /** Installed launchers whose layout can be imported. */
    ArrayList<LauncherSource> layoutState = new ArrayList<LauncherSource>();

    /**
     * The row of GESTURE_KEYS[i] sits at index i, which refreshRows and markPremiumRows rely on
     * when they walk both arrays together.
     */
    private Preference[] gesturePreferences = new Preference[GESTURE_KEYS.length];
    /**
     * Index i holds the checkbox of SIDEBAR_ITEM_KEYS[i] plus SUFFIX_ENABLED; refreshSidebarItems
     * walks both arrays in step.
     */
    private CheckBoxPreference[] sidebarItemPreferences = new CheckBoxPreference[SIDEBAR_ITEM_KEYS.length];
    private CheckBoxPreference debugLogPref;
    /**
     * Registered in onCreate, unregistered and set to null in onDestroy; the null check there
     * keeps a second unregisterReceiver call, which would throw, from happening.
     */
    private SidebarGoogleNowReceiver googleNowReceiver;
    /**
     * Gets what 0 messages carrying one ThemeItem each from loadThemePreviews, and an empty what 1
     * from refresh when no theme package is found.
     */
    private SettingMessageHandler messageHandler;

    // ---------------------------------------------------------------- screen

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reporting is off while the XML inflates, so building the rows sends no click or change
        // events; it is back on before any listener is bound below.
        setPreferenceTracking(false);
        addPreferencesFromResource(R.xml.launcher_setting);
        setPreferenceTracking(true);

        Intent intent = getIntent();
        workspaceHeight = intent.getIntExtra(EXTRA_WORKSPACE_HEIGHT, 0);
        // Created before onResume first runs loadThemePreviews, which sends its items through it.
        messageHandler = new SettingMessageHandler(this);

        // The bind methods cast rows found by key and set listeners on them directly, so each such
        // key must exist in launcher_setting.xml with the expected type; only rows wired through
        // onClick and onChange may be absent.
        bindScreens();
        bindHomeScreenRows();
        bindGestureRows();
        bindNotificationRows();
        bindThemeRows();
        bindSidebarRows();
        bindLauncherRows();
        // Premium marking comes after all bind methods, because markPremiumPreference wraps
        // whatever listeners are already set on a row.
        if (!isPremiumUnlocked(this)) {
            markPremiumRows();
        }

        googleNowReceiver = new SidebarGoogleNowReceiver(this);
        IntentFilter filter = new IntentFilter(ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW);
        // The export flag exists from API 33; with RECEIVER_NOT_EXPORTED only broadcasts sent from
        // within this app reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(googleNowReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(googleNowReceiver, filter);
        }

        int dialogId = intent.getIntExtra(EXTRA_DIALOG, 0);
        // The dialog opens only on a fresh start: after a recreation savedInstanceState is
        // non-null, so the dialog from the intent is not shown a second time.
        if (dialogId != 0 && savedInstanceState == null) {
            showSettingDialog(this, dialogId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rows are refreshed on every resume so that a value changed in a sub-screen, the app
        // chooser or the system's accessibility settings shows when the hub comes back to the
        // front.
        refreshRows();
        loadThemePreviews();
        ActivityTracker.onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onActivityPaused(this);
    }

    @Override
    protected void onDestroy() {
        if (googleNowReceiver != null) {
            unregisterReceiver(googleNowReceiver);
            googleNowReceiver = null;
        }
        // Dialogs are dismissed before their references are dropped; a dialog still showing when
        // the activity is destroyed would leak its window.
        dismiss(confirmDialog);
        dismiss(activeDialog);
        confirmDialog = null;
        activeDialog = null;
        unreadSmsPref = null;
        unreadGmailPref = null;
        missedCallPref = null;
        super.onDestroy();
    }

    /**
     * Does nothing for a null dialog or one not showing.
     */
    private static void dismiss(com.afollestad.materialdialogs.MaterialDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @SuppressWarnings("deprecation")
    private Preference find(String key) {
        return findPreference(key);
    }

    /**
     * Binds only when the key exists, so a row missing from the XML is skipped silently; rows
     * bound through find directly have no such guard.
     */
    private void onClick(String key, Preference.OnPreferenceClickListener listener) {
        Preference preference = find(key);
        if (preference != null) {
            preference.setOnPreferenceClickListener(listener);
        }
    }

    private void onChange(String key, Preference.OnPreferenceChangeListener listener) {
        Preference preference = find(key);
        if (preference != null) {
            preference.setOnPreferenceChangeListener(listener);
        }
    }

    /** The sub-screens: opening one reports it (setupScreen). */
    private void bindScreens() {
        // Each screen key is cast and used without a null check, so all ten sub-screens must be
        // present in the XML as PreferenceScreen rows.
        PreferenceScreen screen = (PreferenceScreen) find("pref_setting_screen_display");
        screen.setOnPreferenceClickListener(new ScreenDisplayClickListener(this, screen));
        screen = (PreferenceScreen) find("pref_setting_screen_icon");
        screen.setOnPreferenceClickListener(new ScreenIconClickListener(this, screen));
        screen = (PreferenceScreen) find("pref_setting_screen_dock");
        screen.setOnPreferenceClickListener(new ScreenDockClickListener(this, screen));
        screen = (PreferenceScreen) find("pref_setting_screen_folder");
        screen.setOnPreferenceClickListener(new ScreenFolderClickListener(this, screen));
        screen = (PreferenceScreen) find("pref_setting_screen_gesture");
        screen.setOnPreferenceClickListener(new ScreenGestureClickListener(this, screen));
        screen = (PreferenceScreen) find("pref_setting_screen_search");
        screen.setOnPreferenceClickListener(new ScreenSearchClickListener(this, screen));
        screen = (PreferenceScreen) find("pref_setting_screen_widget");
        screen.setOnPreferenceClickListener(new ScreenWidgetClickListener(this, screen));
        screen = (PreferenceScreen) find("pref_setting_screen_open");
        screen.setOnPreferenceClickListener(new ScreenOpenClickListener(this, screen));
        screen = (PreferenceScreen) find("pref_setting_screen_theme");
        screen.setOnPreferenceClickListener(new ScreenThemeClickListener(this, screen));
        screen = (PreferenceScreen) find("pref_setting_screen_advanced");
        screen.setOnPreferenceClickListener(new ScreenAdvancedClickListener(this, screen));
    }

    /** Display, icons, dock and drawer, folders and widgets. */
    private void bindHomeScreenRows() {
        onChange("pref_setting_page_count", new PageCountChangeListener(this));
        modePreference = find("pref_setting_mode");
        modePreference.setOnPreferenceChangeListener(new ModeChangeListener(this));
        onChange("pref_background_option", new ImagePickChangeListener(this));
        onClick("pref_setting_desktop_screen_management", new NoopClick(this));

        onClick("pref_setting_icon_and_label", new WorkspaceHeightLauncher(this));
        fontPref = (FontListPreference) find("pref_font_config");
        onClick("pref_setting_font_download", new ProgressDialogClickListener(this));

        onClick("pref_setting_drawer", new DrawerPrefOpenClickListener(this));
        onClick("pref_setting_drawer_sorting", new PreferenceKeyClickListener(this));
        onClick("pref_setting_recent_and_new_apps", new NoopClick(this));
        opacityPreference = find("pref_setting_opacity");

        onClick("pref_setting_unlock_pattern", new UnlockPatternClickListener(this));
        onClick("pref_setting_security_privacy", new PreferenceKeyClickListener(this));

        onClick("pref_setting_widget_padding", new WidgetOptionClickListener(this));
        widgetPref = (CheckBoxPreference) find("pref_setting_widget");
        // A click listener, not a change listener: the check only shows whether a widget id is
        // stored, and refreshRows sets it back from storage each time.
        widgetPref.setOnPreferenceClickListener(new WidgetPickClickListener(this));
    }

    private void bindGestureRows() {
        // Both screen-off rows use click listeners; their checked state is also set by
        // onActivityResult when the device admin request succeeds.
        primaryTogglePref = (CheckBoxPreference) find(KEY_HOME_BUTTON_SCREEN_OFF);
        primaryTogglePref.setOnPreferenceClickListener(new PrimaryToggleClickListener(this));
        secondaryTogglePref = (CheckBoxPreference) find(KEY_DOUBLE_TAP_SCREEN_OFF);
        secondaryTogglePref.setOnPreferenceClickListener(new SecondaryToggleClickListener(this));
        onClick("pref_setting_device_admin", new Dialog205Click(this));

        swipeDownPreference = (CommitCheckBoxPreference) find("pref_setting_swipe_down_notifications");
        swipeDownPreference.setOnPreferenceClickListener(new CheckExclusiveClick(this));
        otherGesturePreference = (CommitCheckBoxPreference) find("pref_setting_swipe_down_search");
        otherGesturePreference.setOnPreferenceClickListener(new UncheckOtherClick(this));

        // The listener at index i serves GESTURE_KEYS[i]; both arrays must keep the same length
        // and order, or a row gets another gesture's listener.
        Preference.OnPreferenceClickListener[] delegates = {
                new FirstPrefDelegateClickListener(this), new SecondPrefDelegateClickListener(this),
                new ThirdPrefDelegateClickListener(this), new FourthPrefDelegateClickListener(this),
                new FifthPrefDelegateClickListener(this), new SixthPrefDelegateClickListener(this),
                new SeventhPrefDelegateClickListener(this), new EighthPrefDelegateClickListener(this),
                new NinthPrefDelegateClickListener(this), new TenthPrefDelegateClickListener(this) };
        for (int i = 0; i < GESTURE_KEYS.length; i++) {
            gesturePreferences[i] = find(GESTURE_KEYS[i]);
            gesturePreferences[i].setOnPreferenceClickListener(delegates[i]);
        }
    }

    private void bindNotificationRows() {
        // Assigned into the static fields, through which the listener classes can reach these
        // rows.
        unreadSmsPref = (CheckBoxPreference) find("pref_setting_unread_sms");
        unreadSmsPref.setOnPreferenceClickListener(new UnreadSmsNotifyClickListener(this));
        unreadGmailPref = (CheckBoxPreference) find("pref_setting_unread_gmail");
        unreadGmailPref.setOnPreferenceClickListener(new UnreadGmailNotifyClickListener(this));
        missedCallPref = (CheckBoxPreference) find("pref_setting_missed_call");
        missedCallPref.setOnPreferenceClickListener(new MissedCallNotifyClickListener(this));
        accessibilityRequiredPref = (CheckBoxPreference) find("pref_setting_notification_counts");
        accessibilityRequiredPref.setOnPreferenceClickListener(new NotificationAccessCheckClickListener(this));
        accessibilityTogglePref = (CheckBoxPreference) find("pref_setting_notification_access");
        accessibilityTogglePref.setOnPreferenceClickListener(new NotificationAccessEnableClickListener(this));
        onClick("pref_setting_notification_access_help", new AccessClick(this));
        onChange("pref_notification_toolbar_enabled", new NotificationToolsChangeListener(this));
    }

    private void bindThemeRows() {
        iconPreview = (IconPreviewPreference) find("pref_setting_icon_theme");
        iconPreview.setBindCallback(new AppIconLoader(this));
        iconPreview.setOnPreferenceClickListener(new StoreOpenClickListener(this));
        themePreviewStrip = (ThemePreviewPreference) find("pref_setting_installed_themes");
        themePreviewStrip.setOnPreferenceClickListener(new RefreshClickListener(this));
        onClick("pref_setting_color_theme", new NoopClick(this));
        onClick("pref_setting_wallpaper", new WallpaperPickClick(this));
    }

    private void bindSidebarRows() {
        onClick("pref_setting_sidebar_all", new SidebarPrefClickListener(this));
        onClick("pref_setting_sidebar_in_launcher", new PreferenceKeyClickListener(this));
        onClick("pref_setting_sidebar_everywhere", new SidebarEverywhereClick(this));
        onClick("pref_setting_toucher", new Dialog201Click(this));
        onChange("pref_sidebar_style", new ScreenModeChangeListener(this));
        googleNowPref = (CommitCheckBoxPreference) find("pref_enable_allow_swipe_left");
        otherSidebarPref = (CommitCheckBoxPreference) find("pref_setting_swipe_left_sidebar");

        Preference.OnPreferenceClickListener[] itemListeners = {
                new SidebarPhoneClick(this), new SidebarCameraClick(this), new SidebarClockClick(this),
                new SidebarFlashlightClick(this), new SidebarCalculatorClick(this) };
        for (int i = 0; i < SIDEBAR_ITEM_KEYS.length; i++) {
            // Each checkbox key is the quick action key plus SUFFIX_ENABLED, e.g.
            // "pref_sidebar_camera_enabled".
            sidebarItemPreferences[i] = (CheckBoxPreference) find(SIDEBAR_ITEM_KEYS[i] + SUFFIX_ENABLED);
            sidebarItemPreferences[i].setOnPreferenceClickListener(itemListeners[i]);
        }
    }

    private void bindLauncherRows() {
        onClick("pref_setting_default_home", new ActionClickListener(this));
        onClick("pref_setting_backup", new BackupClick(this));
        onClick("pref_setting_restore", new RestoreClick(this));
        onClick("pref_setting_import", new LayoutChangeClick(this));
        onClick("pref_setting_reset", new ResetClick(this));
        confirmCheckPref = (CheckBoxPreference) find("pref_setting_clear_default");
        confirmCheckPref.setOnPreferenceClickListener(new ClearCheckClickListener(this));
        onClick("pref_setting_app_info", new ContextActionClickListener(this));
        onClick("pref_setting_clear_cache", new CacheClickListener(this));
        debugLogPref = (CheckBoxPreference) find("pref_setting_debug_log");
        debugLogPref.setOnPreferenceChangeListener(new DebugLogChangeListener(this));
        onClick("pref_setting_restart", new RestartLauncherClickListener(this));
        onClick("pref_setting_kill", new KillProcessClickListener(this));
        onClick("pref_setting_exit", new ExitLauncherClickListener(this));

        onClick("pref_setting_update", new UpdateCheckClick(this));
        onClick("pref_setting_help", new HelpOpenClickListener(this));
        Preference translators = find("pref_setting_translators");
        translators.setOnPreferenceClickListener(new TranslatorsClickListener(this, translators));
        // Returning false leaves the click unconsumed, so onPreferenceTreeClick still runs for the
        // row after the dialog is shown.
        onClick("pref_setting_feedback", preference -> {
            showSettingDialog(this, DIALOG_FEEDBACK);
            return false;
        });
        onClick("pref_setting_about", new Dialog206Click(this));
    }

    /** For a user without the premium key, as on the gestures screen. */
    private void markPremiumRows() {
        // The home button screen-off row can be freed without premium: a stored reward unlocks it
        // here on the first pass, and an unlocked row is left unmarked.
        if (!SettingsPrefs.isHomeButtonScreenOffUnlocked(this)) {
            if (SettingsPrefs.hasHomeButtonScreenOffReward(this)) {
                SettingsPrefs.unlockHomeButtonScreenOff(this);
            } else {
                markPremiumPreference(this, primaryTogglePref);
            }
        }
        // The double tap screen-off row is marked for every user without the key, with no reward
        // path.
        markPremiumPreference(this, secondaryTogglePref);
        // Of the ten gesture rows, the seven in PREMIUM_GESTURE_KEYS are locked; swipe up, swipe
        // down and the menu button long press stay free.
        for (int i = 0; i < GESTURE_KEYS.length; i++) {
            if (PREMIUM_GESTURE_KEYS.contains(GESTURE_KEYS[i])) {
                markPremiumPreference(this, gesturePreferences[i]);
            }
        }
    }

    /** Brings the rows that show a state kept elsewhere up to date. */
    private void refreshRows() {
        // Stored gesture values index this array; updateGestureSummary falls back to entry 0 for
        // an index outside it.
        String[] actions = getResources().getStringArray(R.array.pref_guesture_list_values);
        for (int i = 0; i < GESTURE_KEYS.length; i++) {
            // The app chosen for a gesture is kept under the row's key plus "_string", e.g.
            // "pref_guesture_swipe_up_string".
            updateGestureSummary(this, getGestureAction(GESTURE_KEYS[i]), GESTURE_KEYS[i] + "_string",
                    gesturePreferences[i], actions);
        }
        // One stored action drives both rows: 1 checks the notifications row only, 11 the search
        // row only, and any other value leaves both unchecked.
        int swipeDown = SettingsPrefs.getSwipeDownAction(this);
        swipeDownPreference.setChecked(String.valueOf(swipeDown).equals(ACTION_NOTIFICATIONS));
        otherGesturePreference.setChecked(String.valueOf(swipeDown).equals(ACTION_SEARCH));

        refreshUnreadRow(unreadSmsPref, "pref_more_unread_sms_count_string");
        refreshUnreadRow(unreadGmailPref, "pref_more_unread_gmail_count_string");
        refreshUnreadRow(missedCallPref, "pref_more_missed_call_count_string");
        // A null summary clears the row's text when there is nothing new to show.
        find("pref_setting_update").setSummary(
                InfoCenterConfigService.hasNewInfo(this) ? getString(R.string.update_new_information) : null);
        boolean serviceOn = AccessibilityUtils.isServiceEnabled(this, NOTIFICATION_SERVICE);
        accessibilityRequiredPref.setChecked(serviceOn);
        accessibilityTogglePref.setChecked(serviceOn);

        // -1 stands for no widget chosen, the same value onActivityResult refuses to store.
        boolean widgetChosen = SettingsPrefs.getWidgetId(getApplicationContext()) != -1;
        widgetPref.setChecked(widgetChosen);
        widgetPref.setSummary(widgetChosen ? R.string.setting_widget_chosen : R.string.setting_widget_none);
        // & 3 maps any stored mode to 0..3, e.g. 5 becomes 1, so the entries array needs at least
        // four items.
        find("pref_setting_widget_padding").setSummary(getResources().getStringArray(
                R.array.setting_widget_padding_entries)[SettingsPrefs.getWidgetPaddingMode(this) & 3]);
        // Opacity is scaled to a percent and rounded, e.g. 0.456 shows as 46%.
        opacityPreference.setSummary(Math.round(getOpacity(this) * 100) + "%");

        // The stored mode is an index into this array; a value that is not a number reads as 0,
        // and one out of range leaves the summary as it was.
        String[] modes = getResources().getStringArray(R.array.array_7f100044);
        int mode = parseIndex(((ListPreference) modePreference).getValue());
        if (mode >= 0 && mode < modes.length) {
            modePreference.setSummary(modes[mode]);
        }
        // The clear-default row is only a trigger and shows unchecked after every refresh.
        confirmCheckPref.setChecked(false);
        debugLogPref.setChecked(DebugLog.isEnabled());
        refreshSidebarItems();
        // Import sources are rebuilt on every refresh, so a launcher installed or removed while
        // the hub was away is picked up.
        loadImportSources();
    }

    private int getGestureAction(String key) {
        // An unset gesture reads as ACTION_NONE, which parses to 0.
        return parseIndex(PreferenceManager.getDefaultSharedPreferences(this).getString(key, ACTION_NONE));
    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well, so null or "abc" both give 0
     * instead of failing.
     */
    private static int parseIndex(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The row is only a trigger; its summary names the app chosen ("package;class;label;"). */
    private void refreshUnreadRow(CheckBoxPreference preference, String key) {
        // Unchecked first: the row is a trigger whose check never stays on.
        preference.setChecked(false);
        // Splitting "com.a;com.a.Main;Mail;" on ";" gives three fields, the third being the label;
        // fewer fields or an empty label shows the off text.
        String[] chosen = SettingsPrefs.getPrefString(this, key).split(";");
        if (chosen.length >= 3 && !TextUtils.isEmpty(chosen[2])) {
            preference.setSummary(chosen[2]);
        } else {
            preference.setSummary(R.string.setting_unread_off);
        }
    }

    private void refreshSidebarItems() {
        for (int i = 0; i < SIDEBAR_ITEM_KEYS.length; i++) {
            boolean shown = SettingsPrefs.isSidebarItemEnabled(this, SIDEBAR_ITEM_KEYS[i]);
            // The checkbox and summary both show the stored flag; toggleSidebarItem later writes
            // the inverse of this shown state.
            sidebarItemPreferences[i].setChecked(shown);
            sidebarItemPreferences[i].setSummary(shown ? R.string.setting_item_shown : R.string.setting_item_hidden);
        }
    }

    private void loadImportSources() {
        // Cleared first so repeated refreshes do not add a source twice.
        layoutState.clear();
        LauncherSource[] sources = { new NativeLauncherSource(), new AdwLauncherSource(),
                new ApexLauncherSource(), new NovaLauncherSource(), new SecLauncherSource() };
        for (LauncherSource source : sources) {
            // Only launchers whose package is installed are offered, in the order of the array
            // above.
            if (PremiumChecker.isInstalled(this, source.getPackageName())) {
                layoutState.add(source);
            }
        }
    }

    /**
     * Fills the theme strip with the installed themes, through the message handler. Returns how
     * many were found.
     */
    private int loadThemePreviews() {
        // Theme items still queued from an earlier load are dropped before the strip is cleared,
        // so they cannot land on the cleared strip afterwards.
        messageHandler.removeMessages(0);
        themePreviewStrip.clearPreviews();
        PackageManager pm = getPackageManager();
        ArrayList<ResolveInfo> found = new ArrayList<ResolveInfo>();
        // A theme package can answer several of these queries; the merged results are deduplicated
        // by package below.
        for (String action : THEME_ACTIONS) {
            found.addAll(pm.queryIntentActivities(new Intent(action), 0));
        }
        for (String category : THEME_CATEGORIES) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(category);
            found.addAll(pm.queryIntentActivities(intent, 0));
        }
        HashSet<String> packages = new HashSet<String>();
        for (ResolveInfo info : found) {
            String packageName = info.activityInfo.packageName;
            // HashSet.add returns false for a package already seen, so each package yields one
            // ThemeItem, built from its first match.
            if (packages.add(packageName)) {
                ThemeItem item = new ThemeItem(null, info.loadIcon(pm), info.loadLabel(pm).toString(), packageName);
                messageHandler.obtainMessage(0, item).sendToTarget();
            }
        }
        // The count is of distinct packages, which refresh uses to decide whether to search the
        // store.
        return packages.size();
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // Matched by identity before the swipe down cases; returning true ends the handling
        // without calling the superclass.
        if (preference == opacityPreference) {
            logClick(preference);
            showOpacityDialog();
            return true;
        }
        // Reached for swipe down only when it was unchecked (checking asks first), and for the
        // search choice both ways: the two share the swipe down gesture.
        if (preference == swipeDownPreference && !swipeDownPreference.isChecked()) {
            // Unchecking notifications stores none, so after the refresh both swipe down rows read
            // unchecked.
            SettingsPrefs.putGestureAction(this, KEY_SWIPE_DOWN, ACTION_NONE);
            refreshRows();
        } else if (preference == otherGesturePreference) {
            SettingsPrefs.putGestureAction(this, KEY_SWIPE_DOWN,
                    otherGesturePreference.isChecked() ? ACTION_SEARCH : ACTION_NONE);
            refreshRows();
        }
        // The superclass still gets every other click, so rows that carry an intent or fragment
        // open it.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    private void showOpacityDialog() {
        float density = getResources().getDisplayMetrics().density;
        // 24 dp in pixels: on a density 2.0 screen that is 48 px at the sides and 24 px at the
        // top.
        int padding = (int) (24 * density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding / 2, padding, 0);
        TextView label = new TextView(this);
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        SeekBar bar = new SeekBar(this);
        bar.setMax(100);
        // The bar spans 0 to 100 and starts at the stored opacity as a percent, e.g. 0.8 starts at
        // 80; the bar is handed to OpacityConfirmCallback, the label to PercentSeekBarListener.
        int percent = Math.round(getOpacity(this) * 100);
        bar.setProgress(percent);
        label.setText(percent + "%");
        bar.setOnSeekBarChangeListener(new PercentSeekBarListener(this, label));
        layout.addView(label);
        layout.addView(bar);
        new MaterialDialog.Builder(this).title(R.string.setting_opacity_title).customView(layout).negativeText(android.R.string.cancel)
                .positiveText(android.R.string.ok).callback(new OpacityConfirmCallback(this, this, bar)).show();
    }

    private static float getOpacity(Context context) {
        // An unset opacity reads as 1f, shown as 100%.
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat(KEY_OPACITY, 1f);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PICK_IMAGE:
                // Without an image (cancelled or empty result) the background option goes back to
                // none, both in storage and on the list row, so the row shows no choice that was
                // not applied.
                if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                    setWallpaperFrom(data.getData());
                } else {
                    SettingsPrefs.setBackgroundOption(this, ACTION_NONE);
                    ((ListPreference) find("pref_background_option")).setValue(ACTION_NONE);
                }
                break;
            case REQUEST_CHANGE_PATTERN:
                // The current pattern was drawn right: draw the new one.
                if (resultCode == RESULT_OK) {
                    ChooseLockPattern.start(this);
                }
                break;
            case REQUEST_PICK_WIDGET:
                // data can be null when the pick is cancelled, so the id is read only from a
                // present intent; -1 means none was chosen.
                int widgetId = data != null ? data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1) : -1;
                if (resultCode == RESULT_OK && widgetId != -1) {
                    SettingsPrefs.setWidgetId(getApplicationContext(), widgetId);
                }
                break;
            case REQUEST_ADMIN_HOME_BUTTON:
                if (resultCode == RESULT_OK) {
                    primaryTogglePref.setChecked(true);
                }
                break;
            case REQUEST_ADMIN_DOUBLE_TAP:
                if (resultCode == RESULT_OK) {
                    secondaryTogglePref.setChecked(true);
                }
                break;
            default:
                // The accessibility settings (2001) and the admin prompt (3103) only need the
                // rows refreshed, which onResume does.
                break;
        }
    }

    private void setWallpaperFrom(Uri image) {
        try {
            InputStream in = getContentResolver().openInputStream(image);
            // The stream is closed in finally even when setStream throws; any exception from
            // opening, setting or closing ends in the failure toast.
            try {
                WallpaperManager.getInstance(this).setStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Toast.makeText(this, R.string.setting_action_failed, Toast.LENGTH_SHORT).show();
        }
    }

    // ---------------------------------------------------------------- opening the hub

    /** Opens the hub from any context. */
    public static void open(Context context) {
        Intent intent = new Intent(context, LauncherSetting.class);
        // A context that is not an activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK
        // is required there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void show(Activity activity) {
        open(activity);
    }

    public static void openSettingsScreen(Launcher launcher) {
        open(launcher);
    }

    /** Opens the hub and shows one of its settings dialogs (see showSettingDialog). */
    public static void launch(Launcher launcher, int dialogId) {
        // The Launcher is an activity, so no NEW_TASK flag is added; the dialog id is read back in
        // onCreate of the new hub.
        Intent intent = new Intent(launcher, LauncherSetting.class);
        intent.putExtra(EXTRA_DIALOG, dialogId);
        launcher.startActivity(intent);
    }

    /** Searches the store for the given name, e.g. a theme family. */
    public static void openMarket(Context context, String name) {
        PremiumChecker.searchStore(context, name);
    }

    // ---------------------------------------------------------------- reports

    /** While false (a screen is being built from XML) nothing is reported. */
    public static void setPreferenceTracking(boolean on) {
        trackingEnabled = on;
    }

    public static void setPreferencesReady(boolean ready) {
        setPreferenceTracking(ready);
    }

    /**
     * Drops every report while tracking is off or when there is no context.
     */
    private static void report(Context context, String event, Map<String, String> params) {
        if (trackingEnabled && context != null) {
            ActivityTracker.onEvent(context, event, params);
        }
    }

    private static HashMap<String, String> params(String name, String value) {
        HashMap<String, String> params = new HashMap<String, String>();
        // String.valueOf turns a null value into "null", so a row without a key is reported with
        // the key "null".
        params.put(name, String.valueOf(value));
        return params;
    }

    /** A row was clicked. */
    public static void logClick(Preference preference) {
        if (preference != null) {
            report(preference.getContext(), "Settings.Click", params("key", preference.getKey()));
        }
    }

    public static void logPreferenceClick(Preference preference) {
        logClick(preference);
    }

    public static void onPrefClick(Preference preference) {
        logClick(preference);
    }

    public static void trackClick(Preference preference) {
        logClick(preference);
    }

    public static void onPreferenceClicked(Preference preference) {
        logClick(preference);
    }

    public static void trackTreeClick(Preference preference) {
        logClick(preference);
    }

    /** A row's value is about to change to value. */
    public static void logChange(Preference preference, Object value) {
        if (preference != null) {
            HashMap<String, String> params = params("key", preference.getKey());
            // The new value is reported as text, e.g. Boolean.TRUE as "true".
            params.put("value", String.valueOf(value));
            report(preference.getContext(), "Settings.Change", params);
        }
    }

    public static void trackChange(Preference preference, Object value) {
        logChange(preference, value);
    }

    public static void onPrefChange(Preference preference, Object value) {
        logChange(preference, value);
    }

    public static void logPreferenceChange(Preference preference, Object value) {
        logChange(preference, value);
    }

    /** Something named happened on a row, e.g. "Translators". */
    public static void onPrefEvent(Preference preference, String name) {
        if (preference != null) {
            HashMap<String, String> params = params("key", preference.getKey());
            params.put("event", name);
            report(preference.getContext(), "Settings.Event", params);
        }
    }

    /** A premium row was used by a premium user. */
    public static void onPreferenceKeyClicked(String key) {
        // Uses the application context, since only a key is given and there is no row to take one
        // from.
        report(LauncherApplication.getContext(), "Settings.Premium", params("key", key));
    }

    public static void trackKey(String key) {
        onPreferenceKeyClicked(key);
    }

    /** An event of the launcher, e.g. ("Launcher.Folder", "Add"). */
    public static void logEvent(String category, String action) {
        // The category itself is the event name, and the action its single parameter.
        report(LauncherApplication.getContext(), category, params("action", action));
    }

    public static void trackEvent(String category, String action) {
        logEvent(category, action);
    }

    /** A sub-screen of the hub was opened. */
    public static void setupScreen(PreferenceScreen screen) {
        if (screen != null) {
            report(screen.getContext(), "Settings.Screen", params("key", screen.getKey()));
        }
    }

    // ---------------------------------------------------------------- state shared with the screens

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void setOpen(boolean value) {
        open = value;
    }

    /** Set when a drawer or launcher setting changed while a settings screen was open. */
    public static void setChanged(boolean value) {
        changed = value;
    }

    /** Read by the launcher when it comes back to the front (Launcher.reloadChangedSettings). */
    public static boolean isChanged() {
        return changed;
    }

    public static void setCustomizing(boolean value) {
        customizing = value;
    }

    public static void setDialogShowing(boolean value) {
        dialogShowing = value;
    }

    public static void setDrawerSortingOpen(boolean value) {
        drawerSortingOpen = value;
    }

    // ---------------------------------------------------------------- premium

    static boolean isPremiumUnlocked(Context context) {
        return PremiumChecker.hasPremiumKey(context, PRIME_PACKAGE, PRIME_KEY);
    }

    /**
     * Marks a premium row for a user without the premium key: a lock icon, and a lock in front of
     * its listeners (PremiumLockListener). Call it after the row's listeners are set.
     */
    public static void markPremiumPreference(Context context, Preference preference) {
        // Returns early for null or when premium is unlocked, so a premium user's rows keep their
        // own icon and listeners.
        if (preference == null || isPremiumUnlocked(context)) {
            return;
        }
        preference.setIcon(android.R.drawable.ic_lock_lock);
        // The instanceof check keeps a second call from wrapping a lock inside another lock.
        if (!(preference.getOnPreferenceClickListener() instanceof PremiumLockListener)) {
            // The lock is built from the row's current click and change listeners and then
            // installed as both.
            PremiumLockListener lock = new PremiumLockListener(context,
                    preference.getOnPreferenceClickListener(), preference.getOnPreferenceChangeListener());
            preference.setOnPreferenceClickListener(lock);
            preference.setOnPreferenceChangeListener(lock);
        }
    }

    public static void styleLockedPreference(Context context, Preference preference) {
        markPremiumPreference(context, preference);
    }

    /**
     * Lets a premium row go on: returns false when it may (a gesture row then opens its chooser),
     * true when the premium key is missing. The row is then locked and unchecked, and a user's tap
     * is answered with the premium dialog; a call while the screen is being built only locks it.
     */
    public static boolean checkPremium(Context context, Preference preference) {
        // With premium, a gesture row tapped in an activity goes straight to its app chooser; any
        // other row just gets false and carries on.
        if (isPremiumUnlocked(context)) {
            if (context instanceof Activity && isGestureKey(preference.getKey())) {
                handlePreferenceClick((Activity) context, preference);
            }
            return false;
        }
        // The row is marked and unchecked before any dialog, so it shows locked and off even when
        // no dialog appears.
        markPremiumPreference(context, preference);
        if (preference instanceof TwoStatePreference) {
            ((TwoStatePreference) preference).setChecked(false);
        }
        // hasWindowFocus is false while the screen is being built or is covered, so then the row
        // is only locked; an activity with focus also shows the premium dialog.
        if (context instanceof Activity && ((Activity) context).hasWindowFocus()) {
            PremiumChecker.showPremiumDialog(context);
        }
        return true;
    }

    private static boolean isGestureKey(String key) {
        return Arrays.asList(GESTURE_KEYS).contains(key);
    }

    // ---------------------------------------------------------------- gestures

    /** Opens the chooser of the action for the gesture row's key. */
    public static void handlePreferenceClick(Activity activity, Preference preference) {
        AppChooserActivity.startForKey(activity, preference.getKey());
    }

    static void handlePreference(LauncherSetting setting, Preference preference) {
        handlePreferenceClick(setting, preference);
    }

    /**
     * Shows the action of a gesture row: its name from actions, with the chosen app's label (kept
     * under stringKey as "package;class;label;") or the chosen shortcut's name.
     */
    public static void updateGestureSummary(Context context, int action, String stringKey,
            Preference preference, String[] actions) {
        // An action outside the array shows entry 0, e.g. -1 shows the first entry.
        String summary = actions[action >= 0 && action < actions.length ? action : 0];
        String name = null;
        if (action == ACTION_APP) {
            // For an app the stored "package;class;label;" yields the label as the third field;
            // fewer than three fields leaves no name.
            String[] launch = SettingsPrefs.getStringPref(context, stringKey).split(";");
            if (launch.length >= 3) {
                name = launch[2];
            }
        } else if (action == ACTION_SHORTCUT) {
            // A shortcut's name is an extra inside its stored intent URI; a missing URI, one that
            // does not parse, or one without the extra leaves no name.
            String uri = SettingsPrefs.getActionUri(context, preference.getKey());
            if (uri != null) {
                try {
                    name = Intent.parseUri(uri, 0).getStringExtra("shortcut_extra_name");
                } catch (URISyntaxException e) {
                    // The summary keeps the action's name.
                }
            }
        }
        // With a name the summary is the action name, a colon and the name; without one it is the
        // action name alone.
        preference.setSummary(TextUtils.isEmpty(name) ? summary : summary + ": " + name);
    }

    /**
     * Checking "swipe down opens the notifications" asks first: the row stays unchecked until the
     * dialog's OK (GestureEnableDialog). Returns true: the click is handled.
     */
    static boolean requestSwipeDownGesture(Context context, CheckBoxPreference preference) {
        // Unchecked at once because the checkbox has already toggled itself on the click; only the
        // dialog's OK may check it, and the true returned keeps onPreferenceTreeClick from storing
        // anything for this click.
        preference.setChecked(false);
        new MaterialDialog.Builder(context).title(R.string.setting_swipe_down_title).content(R.string.setting_swipe_down_message)
                .negativeText(android.R.string.cancel).positiveText(android.R.string.ok)
                .callback(new GestureEnableDialog(context, preference)).show();
        return true;
    }

    /** Asks to make the launcher a device administrator, for turning the screen off. */
    static void requestDeviceAdmin(LauncherSetting setting, int requestCode) {
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        // Both screen-off rows ask for the same admin component; the caller's request code tells
        // onActivityResult which row to check.
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
                new ComponentName(setting, DeviceAdminHomeButtonReceiver.class));
        // The prompt can fail to start where no activity handles it; the toast reports that
        // instead of the exception escaping.
        try {
            setting.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            Toast.makeText(setting, R.string.setting_action_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /** Both screen-off rows are off: the launcher no longer needs to be a device administrator. */
    final void handleTogglesOff(LauncherSetting setting) {
        DevicePolicyManager dpm = (DevicePolicyManager) setting.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName admin = new ComponentName(setting, DeviceAdminHomeButtonReceiver.class);
        // The service can be null, and removeActiveAdmin is called only while this admin is
        // active.
        if (dpm != null && dpm.isAdminActive(admin)) {
            dpm.removeActiveAdmin(admin);
        }
    }

    // ---------------------------------------------------------------- sidebar

    /** Floating sidebar on or off, from the sidebar screens (the switch stores the value). */
    public static void setDragHandleEnabled(Activity activity, boolean on) {
        setToucherState(activity, on);
    }

    /** Floating sidebar on or off, from the home screen's introduction. */
    public static void setToucherEnabled(Launcher launcher, boolean on) {
        setToucherState(launcher, on);
    }

    /** Stores the floating sidebar switch and starts or stops the sidebar in LauncherService. */
    static void setToucherState(Context context, boolean on) {
        // apply updates the in-memory value at once and writes to disk later, and the value is
        // stored before the service is started.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(KEY_DRAG_HANDLE_ENABLE, on).apply();
        Intent intent = new Intent(context, LauncherService.class);
        intent.setAction(ACTION_SIDEBAR);
        // LauncherService reads the operation from the flags.
        intent.setFlags(on ? LauncherService.SIDEBAR_ON : LauncherService.SIDEBAR_OFF);
        context.startService(intent);
    }

    /** Shows the sidebar quick action of key when it was hidden, and hides it when shown. */
    static void toggleSidebarItem(LauncherSetting setting, boolean shown, String key) {
        // The stored flag becomes the inverse of shown, e.g. shown true writes false under key +
        // "_enabled".
        PreferenceManager.getDefaultSharedPreferences(setting).edit()
                .putBoolean(key + SUFFIX_ENABLED, !shown).apply();
    }

    /** After a quick action was toggled. */
    static void onSidebarItemToggled(LauncherSetting setting) {
        changed = true;
        setting.refreshSidebarItems();
    }

    // ---------------------------------------------------------------- settings dialogs

    /** 201 floating sidebar, 205 device administrator, 206 about, 207 feedback. */
    static void showSettingDialog(LauncherSetting setting, int id) {
        switch (id) {
            case DIALOG_TOUCHER: {
                // The content offers the opposite of the current state, and ToucherDialogCallback
                // gets !on, the state to switch to.
                boolean on = SettingsPrefs.isToucherEnabled(setting);
                new MaterialDialog.Builder(setting).title(R.string.setting_toucher_title)
                        .content(on ? R.string.setting_toucher_off : R.string.setting_toucher_on)
                        .negativeText(android.R.string.cancel).positiveText(android.R.string.ok)
                        .callback(new ToucherDialogCallback(setting, !on)).show();
                break;
            }
            case DIALOG_DEVICE_ADMIN:
                new MaterialDialog.Builder(setting).title(R.string.setting_device_admin_title).content(R.string.setting_device_admin_message)
                        .negativeText(android.R.string.cancel).positiveText(android.R.string.ok)
                        .callback(new DeviceAdminPromptCallback(setting)).show();
                break;
            case DIALOG_ABOUT:
                new MaterialDialog.Builder(setting).title(R.string.setting_about_title)
                        .content(setting.getString(R.string.setting_about_version, PremiumChecker.getVersionName(setting)))
                        .positiveText(android.R.string.ok).callback(new EmptyDialogCallback()).show();
                break;
            case DIALOG_FEEDBACK: {
                // OK opens the feedback form (FeedbackClickListener), which closes the dialog.
                com.afollestad.materialdialogs.MaterialDialog dialog = new MaterialDialog.Builder(setting)
                        .title(setting.getString(R.string.string_7f0e00a4, PremiumChecker.getVersionName(setting)))
                        .content(R.string.string_7f0e0297).negativeText(android.R.string.cancel).positiveText(android.R.string.ok)
                        .callback(new EmptyDialogCallback()).show();
                // The positive button's listener is replaced after show(), once the button exists,
                // so a tap on OK goes to FeedbackClickListener with the dialog in hand.
                dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE)
                        .setOnClickListener(new FeedbackClickListener(setting, dialog));
                break;
            }
            default:
                break;
        }
    }

    /** Asks for the drawer's unlock pattern to be drawn (LockPatternConfirmCallback). */
    static void showSetPatternDialog(LauncherSetting setting) {
        new MaterialDialog.Builder(setting).title(R.string.setting_pattern_title).content(R.string.setting_pattern_message)
                .negativeText(android.R.string.cancel).positiveText(android.R.string.ok)
                .callback(new LockPatternConfirmCallback(setting)).show();
    }

    /** Explains notification access and offers the accessibility settings (AccessibilityDialog). */
    final void promptEnableAccessibility(LauncherSetting setting) {
        new MaterialDialog.Builder(setting).title(R.string.setting_accessibility_title).content(R.string.setting_accessibility_message)
                .negativeText(android.R.string.cancel).positiveText(android.R.string.ok)
                .callback(new AccessibilityDialog(setting)).show();
    }

    /** Widget padding: a list of the modes; a choice is confirmed, then stored (saveWidgetPaddingMode). */
    static void showWidgetPaddingDialog(LauncherSetting setting, Context context) {
        int mode = SettingsPrefs.getWidgetPaddingMode(context);
        // The stored mode preselects its item in the single-choice list.
        new MaterialDialog.Builder(context).title(R.string.setting_widget_padding_title)
                .items(context.getResources().getTextArray(R.array.setting_widget_padding_entries))
                .itemsCallbackSingleChoice(mode, new WidgetPaddingSelectListener(setting))
                .negativeText(android.R.string.cancel).show();
    }

    static void saveWidgetPaddingMode(LauncherSetting setting, Context context, int mode) {
        // Writes the chosen item index as is; refreshRows then shows it through the & 3 mask.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(KEY_WIDGET_PADDING_MODE, mode).apply();
        changed = true;
        setting.refreshRows();
    }

    // ---------------------------------------------------------------- home app

    /** Asks before the default home app is chosen again (ClearConfirmCallback). */
    static void requestConfirmation(LauncherSetting setting, CheckBoxPreference preference) {
        new MaterialDialog.Builder(setting).title(R.string.setting_clear_default_title).content(R.string.setting_clear_default_message)
                .negativeText(android.R.string.cancel).positiveText(android.R.string.ok)
                .callback(new ClearConfirmCallback(setting)).show();
    }

    /**
     * Makes the system forget the default home app and ask again: the launcher's own default is
     * cleared, and the placeholder home activity (HomeReset) is enabled for the moment the home
     * intent is sent, so that a default of another app no longer matches.
     */
    public static void performClear(Context context) {
        PackageManager pm = context.getPackageManager();
        // clearPackagePreferredActivities acts on this app's own package only.
        pm.clearPackagePreferredActivities(context.getPackageName());
        ComponentName reset = new ComponentName(context, HomeReset.class);
        pm.setComponentEnabledSetting(reset, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The finally puts HomeReset back to its manifest default even if startActivity throws, so
        // the placeholder is enabled only around this one launch.
        try {
            context.startActivity(home);
        } finally {
            pm.setComponentEnabledSetting(reset, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                    PackageManager.DONT_KILL_APP);
        }
    }

    /** Kids Zone keeps children in it through the home key: it asks to be the home app. */
    public static void apply(Activity activity) {
        if (!isDefaultHome(activity)) {
            performClear(activity);
        }
    }

    private static boolean isDefaultHome(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        // With MATCH_DEFAULT_ONLY and no default set, the match is the system's chooser, whose
        // package is not this app's, so no default also counts as not home.
        ResolveInfo info = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null
                && context.getPackageName().equals(info.activityInfo.packageName);
    }

    /** Goes to the launcher's home screen and closes the settings. */
    final void runAction() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        // setPackage keeps the intent from reaching another home app or the system chooser.
        home.setPackage(getPackageName());
        try {
            startActivity(home);
        } catch (Exception e) {
            // No home screen of this app to go to: only the settings close.
        }
        finish();
    }

    /** The system's app info page of the launcher. */
    static void runContextAction(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Whether the launcher's service still runs a feature (floating sidebar, toolbar) on exit. */
    final boolean hasPendingCleanup() {
        return SettingsPrefs.isToucherEnabled(this) || SettingsPrefs.isNotifyToolsEnabled(this);
    }

    static void runCleanup(LauncherSetting setting) {
        setting.stopService(new Intent(setting, LauncherService.class));
    }

    /** Enables or disables every row of the hub. */
    static void setPrefsEnabled(LauncherSetting setting, boolean on) {
        setting.getPreferenceScreen().setEnabled(on);
    }

    // ---------------------------------------------------------------- backup, restore, reset

    /** Asks for a file name, then writes the backup (ExportFileDialog). */
    static void showBackupDialog(LauncherSetting setting) {
        EditText name = new EditText(setting);
        name.setSingleLine(true);
        name.setHint(R.string.setting_backup_name_hint);
        // Locale.US keeps the digits ASCII in every locale, and the year-first pattern makes
        // default names sort by time.
        name.setText("launcher_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()));
        new MaterialDialog.Builder(setting).title(R.string.setting_backup_title).customView(name).negativeText(android.R.string.cancel)
                .positiveText(android.R.string.ok).callback(new ExportFileDialog(setting, name)).show();
    }

    /** Lists the backups; one chosen is restored after a confirmation (ItemSelectDialog). */
    static void showRestoreDialog(LauncherSetting setting, Context context) {
        // listFiles returns null when the folder is missing or unreadable, which is treated as no
        // backups.
        File[] files = new File(StoragePaths.getBackupDir()).listFiles();
        ArrayList<String> names = new ArrayList<String>();
        if (files != null) {
            for (File file : files) {
                // Only plain files are offered; subfolders are skipped.
                if (file.isFile()) {
                    names.add(file.getName());
                }
            }
        }
        if (names.isEmpty()) {
            Toast.makeText(context, R.string.setting_restore_none, Toast.LENGTH_SHORT).show();
            return;
        }
        // Sorted by name, which for default timestamped names puts the oldest first.
        java.util.Collections.sort(names);
        // Stored on the activity; the index chosen in the list refers to this array.
        setting.backupNames = names.toArray(new String[names.size()]);
        // -1 preselects no backup, so nothing is chosen until the user taps one.
        new MaterialDialog.Builder(context).title(R.string.setting_restore_title).items(setting.backupNames).itemsCallbackSingleChoice(-1, new ItemSelectDialog(setting))
                .negativeText(android.R.string.cancel).show();
    }

    /** Lists the installed launchers whose layout can be imported (ImportItemClick reports a choice). */
    static void showImportDialog(LauncherSetting setting, Context context, List<LauncherSource> sources) {
        // An empty list gets a toast instead of an empty dialog.
        if (sources.isEmpty()) {
            Toast.makeText(context, R.string.setting_import_none, Toast.LENGTH_SHORT).show();
            return;
        }
        LauncherChoiceList list = new LauncherChoiceList(context, sources, new ImportItemClick(true, sources));
        new MaterialDialog.Builder(context).title(R.string.setting_import_title).customView(list).negativeText(android.R.string.cancel).show();
    }

    /** Asks before every setting is reset (ResetDialog). */
    static void showResetDialog(LauncherSetting setting, Context context) {
        new MaterialDialog.Builder(context).title(R.string.setting_reset_title).content(R.string.setting_reset_message)
                .negativeText(android.R.string.cancel).positiveText(android.R.string.ok).callback(new ResetDialog(setting)).show();
    }

    /** After the reset: the screen is built again from the defaults once the dialog is gone. */
    final void refreshAfterReset(LauncherSetting setting) {
        changed = true;
        SettingsPrefs.setResetPending(setting, true);
        // The recreation is posted to the current thread's looper rather than run now, so it
        // happens after the dialog callback that called this has returned; the flags are set
        // before it.
        new Handler().post(new DeferredResetRunnable(setting));
    }

    static void recreateScreen(LauncherSetting setting) {
        setting.recreate();
    }

    /** Reloads the installed themes of the theme strip; with none, searches the store for some. */
    final void refresh() {
        if (loadThemePreviews() == 0) {
            messageHandler.sendEmptyMessage(1);
        }
    }
}
