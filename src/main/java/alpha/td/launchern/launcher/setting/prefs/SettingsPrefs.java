/*
 * Gathers the launcher's stored settings behind static getters and setters, nearly all of which go
 * through prefs or edit to the default SharedPreferences of the given context. Getters return the
 * stored value, or a fixed default when the key is missing. Writes end in apply, which changes the
 * in-memory value at once and writes to disk later, so a read right after a setter sees the new
 * value. Many methods read or write the same key under another name, so a value changed through
 * one shows through the others. Some keys are built at call time from a base key plus a suffix or
 * id.
 */
package alpha.td.launchern.launcher.setting.prefs;

import alpha.td.launchern.launcher.LauncherSetting;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * The launcher's settings, read and written over the default SharedPreferences. Keys shown on a
 * preference screen are the screen's keys, with the same value types (a list preference stores a
 * String, so its int getters parse it). Every setter applies at once.
 */
public final class SettingsPrefs {

	// Gestures: each action is stored as a list value ("0" nothing .. "14"), with the launch
	// string under key + "_string" and a shortcut's intent URI under key + "_uri".
	private static final String KEY_SWIPE_UP = "pref_guesture_swipe_up";
	private static final String KEY_SWIPE_DOWN = "pref_guesture_swipe_down";
	private static final String KEY_PINCH_IN = "pref_guesture_pinch_in";
	private static final String KEY_PINCH_OUT = "pref_guesture_pinch_out";
	private static final String KEY_DESKTOP_DOUBLE_TAP = "pref_guesture_desktop_double_tap";
	private static final String KEY_LONG_PRESS_MENU = "pref_guesture_long_press_menu_button";
	private static final String KEY_TWO_FINGERS_UP = "pref_guesture_two_fingers_up";
	private static final String KEY_TWO_FINGERS_DOWN = "pref_guesture_two_fingers_down";
	private static final String KEY_ROTATE_CCW = "pref_guesture_two_fingers_rotate_ccw";
	private static final String KEY_ROTATE_CW = "pref_guesture_two_fingers_rotate_cw";
	/**
	 * These flags are booleans, unlike the gesture action keys above, which hold list Strings.
	 */
	private static final String KEY_DOUBLE_TAP_LOCK = "pref_guesture_desktop_double_tap_to_turn_off_screen";
	private static final String KEY_HOME_BUTTON_SCREEN_OFF_UNLOCKED = "pref_home_button_screen_off_unlocked";
	private static final String KEY_HOME_BUTTON_SCREEN_OFF_REWARD = "pref_home_button_screen_off_reward";
	private static final String KEY_HOME_BUTTON_REPLACEMENT = "pref_guesture_home_button_to_turn_off_screen";
	private static final String KEY_GESTURE_RESET_PENDING = "pref_gesture_reset_pending";
	/**
	 * getActionUri and putGestureIntentUri both append this suffix, so they build the same key,
	 * for example "pref_guesture_swipe_up_uri".
	 */
	private static final String SUFFIX_URI = "_uri";
	/**
	 * A String because the gesture keys hold String list values. getGestureAction passes it as the
	 * default for a missing key and uses 0 as its fallback for an unparsable one.
	 */
	private static final String DEFAULT_GESTURE_ACTION = "0";

	// Drawer
	private static final String KEY_APPS_SORT = "pref_apps_sort_new_second";
	/**
	 * Holds one of the layout names listed at getDrawerSlideOrientation. Several getters read it
	 * under other names.
	 */
	private static final String KEY_DRAWER_LAYOUT = "pref_drawer_slide_orientation";
	private static final String KEY_DRAWER_ANIMATION = "pref_drawer_transition_animation";
	private static final String KEY_DRAWER_EFFECT_DISABLED = "pref_drawer_transition_effect_disabled";
	private static final String KEY_DRAWER_PRE_ANIMATION = "pref_drawer_pre_transition_animation";
	private static final String KEY_DRAWER_EFFECT = "pref_drawer_effect";
	private static final String KEY_QUICK_A_Z_BAR = "pref_drawer_enable_quick_A_Z_bar";
	private static final String KEY_APP_SUGGESTIONS = "pref_drawer_enable_app_suggestions";
	private static final String KEY_NEWLY_INSTALLED = "pref_drawer_enable_newly_installed_app";
	private static final String KEY_CARD_COLOR = "pref_drawer_card_color";
	private static final String KEY_ICON_BG_ALPHA = "pref_iconbg_transparent";
	private static final String KEY_DRAWER_BACKGROUND_COLOR = "pref_drawer_background_color";
	private static final String KEY_DRAWER_HEADER_COLOR = "pref_drawer_header_color";
	private static final String KEY_DRAWER_HEADER_ALPHA = "pref_drawer_header_alpha";
	private static final String KEY_DRAWER_COLUMNS = "pref_drawer_columns";
	private static final String KEY_DRAWER_ROWS = "pref_drawer_rows";
	private static final String KEY_DRAWER_LANDSCAPE_COLUMNS = "pref_drawer_landscape_columns";
	private static final String KEY_DRAWER_LANDSCAPE_ROWS = "pref_drawer_landscape_rows";
	private static final String KEY_DRAWER_GROUPS = "pref_drawer_groups";
	private static final String KEY_DRAWER_TABS_ENABLED = "pref_drawer_tabs_enabled";
	private static final String KEY_DRAWER_TAB_GROUP_HIDDEN = "pref_drawer_tab_group_hidden";
	private static final String KEY_DRAWER_SEARCH_BAR = "pref_drawer_search_bar";
	private static final String KEY_DRAWER_SNAP_ON_RESUME = "pref_drawer_snap_on_resume";
	private static final String KEY_DRAWER_ICON_VISIBLE = "pref_drawer_icon_visible";
	private static final String KEY_DRAWER_SHOW_TITLES = "pref_drawer_show_titles";
	private static final String KEY_DRAWER_FOLDER_ADDED = "pref_drawer_folder_added";
	private static final String KEY_WIDGET_DRAWER = "pref_widget_drawer";
	private static final String KEY_RULER_TEXT_COLOR = "pref_ruler_text_color";
	private static final String KEY_RULER_ICON_ONE = "pref_ruler_icon_one";
	private static final String KEY_RULER_ICON_TWO = "pref_ruler_icon_two";
	/**
	 * applyChanges writes the current time here in milliseconds.
	 */
	private static final String KEY_SORT_DATA_TIME = "pref_sort_data_time";
	/**
	 * isInfiniteScroll compares against this exact, case-sensitive string, so only this stored
	 * value makes it return false.
	 */
	private static final String DEFAULT_DRAWER_LAYOUT = "Horizontal";
	/**
	 * Also what getTransitionEffect returns for a null or empty page style.
	 */
	private static final String DEFAULT_DRAWER_ANIMATION = "Standard";

	// Icons and labels (desktop and drawer)
	private static final String KEY_DESKTOP_ICON_SCALE = "pref_desktop_icon_scale";
	private static final String KEY_DESKTOP_LABEL_SCALE = "pref_desktop_label_scale";
	private static final String KEY_DESKTOP_LABEL_COLOR = "pref_desktop_label_color";
	private static final String KEY_DESKTOP_LABEL_HIDDEN = "pref_desktop_label_hidden";
	private static final String KEY_DESKTOP_LABEL_SHADOW = "pref_desktop_label_shadow";
	private static final String KEY_DRAWER_ICON_SCALE = "pref_drawer_icon_scale";
	private static final String KEY_DRAWER_LABEL_SCALE = "pref_drawer_label_scale";
	private static final String KEY_DRAWER_LABEL_COLOR = "pref_drawer_label_color";
	private static final String KEY_DRAWER_LABEL_MULTI_LINE = "pref_drawer_label_multi_line";
	private static final String KEY_ICON_SCALE = "pref_icon_scale";
	private static final String KEY_COLOR_APP_ICON_SCALE = "pref_color_app_icon_scale";
	/**
	 * Label colours are packed ARGB ints, read with getInt and written with putInt.
	 */
	private static final int DEFAULT_DESKTOP_LABEL_COLOR = 0xFFFFFFFF;
	private static final int DEFAULT_DRAWER_LABEL_COLOR = 0xFF212121;

	// Folders
	private static final String KEY_FOLDER_THEME = "pref_folder_theme";
	private static final String KEY_FOLDER_ICON_STYLE = "pref_folder_icon_style";
	private static final String KEY_FOLDER_PREVIEW_STYLE = "pref_folder_preview_style";
	private static final String KEY_FOLDER_PREVIEW_SCALE = "pref_folder_preview_scale";
	private static final String KEY_FOLDER_LARGE_ICON_SCALE = "pref_folder_large_icon_scale";
	private static final String KEY_FOLDER_SMALL_ICON_SCALE = "pref_folder_small_icon_scale";
	private static final String KEY_FOLDER_COVERS = "pref_folder_covers";
	private static final String KEY_HIDDEN_FOLDERS = "pref_hidden_folders";
	private static final String KEY_GAME_FOLDER_IDS = "pref_game_folder_ids";
	private static final String KEY_ADD_GUIDE_ENABLED = "pref_add_guide_enabled";
	private static final String KEY_ADD_GUIDE_SHOWN = "pref_add_guide_shown";

	// Hidden and selected apps, locks
	private static final String KEY_HIDDEN_APPS = "pref_hidden_apps";
	private static final String KEY_HIDDEN_COMPONENTS = "pref_hidden_components";
	private static final String KEY_SHOWN_APPS = "pref_shown_apps";
	private static final String KEY_HIDE_APPS_SHOWING = "pref_hide_apps_showing";
	private static final String KEY_SELECTED_APPS = "pref_selected_apps";
	private static final String KEY_APP_LOCK = "pref_common_enable_app_lock";
	/**
	 * The same string as ChooseLockPattern.KEY_LOCK_PATTERN, so getPattern reads exactly what
	 * ChooseLockPattern.savePattern writes.
	 */
	private static final String KEY_LOCK_PATTERN = "pref_lock_pattern";
	private static final String KEY_PATTERN_MODE = "pref_pattern_mode";
	private static final String KEY_KIDZONE_LOCKED = "pref_kidzone_locked";
	private static final String KEY_KIDZONE_TIPS = "pref_kidzone_tips";

	// Sidebar
	private static final String KEY_SIDEBAR_STYLE = "pref_sidebar_style";
	private static final String KEY_SIDEBAR_INLAUNCHER_COLOR = "pref_side_bar_inlauncher_background_color";
	private static final String KEY_SIDEBAR_NEW_LAYOUT = "pref_sidebar_new_layout";
	private static final String KEY_SIDEBAR_FAVORITE_APPS = "pref_sidebar_favorite_apps";
	private static final String KEY_SIDEBAR_PHONE = "pref_sidebar_phone";
	private static final String KEY_SIDEBAR_CAMERA = "pref_sidebar_camera";
	private static final String KEY_SIDEBAR_CLOCK = "pref_sidebar_clock";
	private static final String KEY_SIDEBAR_CALCULATOR = "pref_sidebar_calculator";
	private static final String KEY_SIDEBAR_FLASHLIGHT = "pref_sidebar_flashlight";
	/**
	 * isSidebarItemEnabled appends this to a quick action key, so each action has its own on/off
	 * flag.
	 */
	private static final String SUFFIX_ENABLED = "_enabled";
	private static final String KEY_SWIPE_LEFT = "pref_enable_allow_swipe_left";
	private static final String KEY_DRAG_HANDLE_ENABLE = "drag_handle_enable";
	private static final String KEY_DRAG_HANDLE_OPACITY = "drag_handle_opacity";
	private static final String KEY_HANDLE_ONCLICK_DIALOG = "pref_handle_onclick_dialog";
	private static final String KEY_FLASHLIGHT_ON = "pref_flashlight_on";
	private static final String KEY_LO_TOOL_IDS = "pref_lo_tool_ids";
	private static final String DEFAULT_SIDEBAR_STYLE = "full screen";
	private static final int DEFAULT_SIDEBAR_INLAUNCHER_COLOR = 0x1A000000;
	private static final int DEFAULT_DRAG_HANDLE_OPACITY = 100;
	/**
	 * Uses the same "id;" form that getLoToolIds returns and saveCustomItems stores, with a ';'
	 * after every id.
	 */
	private static final String DEFAULT_LO_TOOL_IDS = "101;102;103;104;105;106;";

	// Unread counts: each key holds the app chosen for it ("package;class;label;")
	private static final String KEY_MISSED_CALL_APP = "pref_more_missed_call_count_string";
	private static final String KEY_UNREAD_SMS_APP = "pref_more_unread_sms_count_string";

	// Themes, clock, fonts
	private static final String KEY_THEME_PACKAGE = "pref_theme_package";
	private static final String KEY_THEME_NAME = "pref_theme_name";
	private static final String KEY_COLOR_THEME_PREMIUM = "pref_color_theme_premium";
	private static final String KEY_CLOCK_THEME = "pref_clock_theme";
	private static final String KEY_FONT_CONFIG = "pref_font_config";
	private static final String KEY_WALLPAPER_COLOR = "pref_wallpaper_color";
	private static final String KEY_BACKGROUND_OPTION = "pref_background_option";
	private static final String KEY_EDIT_MODE_LAYOUT = "pref_edit_mode_layout";
	private static final String KEY_COLOR = "pref_color";
	private static final String DEFAULT_THEME_PACKAGE = "native";
	private static final String DEFAULT_CLOCK_THEME = "lo_clock_theme_key_default_first";

	// Notification toolbar
	private static final String KEY_NOTIFICATION_TOOLBAR = "pref_notification_toolbar_enabled";
	private static final String KEY_NOTIFICATION_TOOLBAR_ITEMS = "pref_notification_toolbar_items";
	/** The toolbar's tools: clean-up, wifi, mobile data, flashlight and "more". */
	private static final String DEFAULT_NOTIFICATION_TOOLBAR_ITEMS = "tool_clean_up;tool_wifi;tool_mobile;tool_flashlight;tool_more";

	// Daily statistics
	private static final String KEY_STATS_LAST_DAY = "pref_stats_last_day";
	private static final String KEY_STATS_OPEN_APP_LIST = "pref_stats_open_app_list";
	private static final String KEY_STATS_OPEN_APP_NUMBER = "pref_stats_open_app_number";
	private static final String KEY_STATS_OPEN_APP_TIMES = "pref_stats_open_app_times";
	private static final String KEY_STATS_INSTALL_APP_NUMBER = "pref_stats_install_app_number";
	private static final String KEY_STATS_UNINSTALL_APP_NUMBER = "pref_stats_uninstall_app_number";
	private static final String KEY_STATS_OPEN_FOLDER_COUNT = "pref_stats_open_folder_count";

	// Other settings and flags
	private static final String KEY_STATUS_BAR_HIDDEN = "pref_status_bar_hidden";
	private static final String KEY_LAUNCHER_SEARCH = "pref_launcher_search";
	private static final String KEY_HAPTIC_FEEDBACK = "pref_haptic_feedback";
	private static final String KEY_SPINNER_ANCHOR_ON_PARENT = "pref_spinner_anchor_on_parent";
	private static final String KEY_DOCK_ITEMS = "pref_dock_items";
	private static final String KEY_WIDGET_ID = "pref_widget_id";
	private static final String KEY_WIDGET_PADDING_MODE = "pref_widget_padding_mode";
	/**
	 * A prefix, not a full key. isVoteEnabled and setVoteEnabled append the vote id to it.
	 */
	private static final String KEY_VOTE_ENABLED = "pref_vote_enabled_";
	private static final String KEY_SLEEP_RESET_PENDING = "pref_sleep_reset_pending";
	private static final String KEY_RESET_PENDING = "pref_reset_pending";
	private static final String KEY_EXIT_REQUESTED = "pref_exit_requested";
	private static final String KEY_EXCLUSIVE_OPTION = "pref_exclusive_option";
	private static final String KEY_LINKED_VALUE = "pref_linked_value";
	private static final String KEY_MODE_ENABLED = "pref_mode_enabled";
	private static final String KEY_OPACITY = "pref_opacity";
	private static final String KEY_DESKTOP_SCREEN_OPTION = "pref_desktop_screen_option";

	/**
	 * Only static members; the private constructor keeps the class from being instantiated.
	 */
	private SettingsPrefs() {
	}

	/**
	 * Looks up the default SharedPreferences of the context's app each time, so any Context of the
	 * app reaches the same store.
	 */
	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Returns a fresh Editor on every call. Setters chain one put and apply on it, so each setter
	 * is its own write.
	 */
	private static SharedPreferences.Editor edit(Context context) {
		return prefs(context).edit();
	}

	/** A list preference stores its value as a String; a missing or malformed one gives fallback. */
	private static int getListInt(Context context, String key, String defValue, int fallback) {
		// Example: a stored "3" gives 3, and a missing key parses defValue. A stored "abc" throws
		// NumberFormatException inside the try, so fallback is returned.
		try {
			return Integer.parseInt(prefs(context).getString(key, defValue));
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	// ---- Plain values by key ----

	public static String getStringPref(Context context, String key) {
		// The default is "", so a missing key and a stored empty string look the same to callers.
		return prefs(context).getString(key, "");
	}

	/**
	 * Another name for getStringPref, reading the same key with the same "" default.
	 */
	public static String getPrefString(Context context, String key) {
		return getStringPref(context, key);
	}

	public static void putString(Context context, String key, String value) {
		// Once a String is stored, getString returns it even if it is "", so writing "" does not
		// bring back a getter's default; only a missing key does.
		edit(context).putString(key, value).apply();
	}

	/** Stores the app chosen for key ("package;class;label;"). */
	public static void saveNotificationApp(Context context, String value, String key) {
		// Takes value before key, the reverse of putString and saveAllModeApp. Swapping them at a
		// call site stores under the wrong key.
		putString(context, key, value);
	}

	/** Stores the app chosen for key; a null value removes the choice. */
	public static void saveAllModeApp(Context context, String key, String value) {
		// Takes key before value, like putString.
		putString(context, key, value);
	}

	/** Clears every setting. */
	public static void resetAll(Context context) {
		// Removes every key at once, including the unlock pattern, gesture URIs and statistics.
		// Afterwards every getter returns its default, for example "Horizontal" from
		// getDrawerSlideOrientation and -1 from getLastStatsDay.
		edit(context).clear().apply();
	}

	// ---- Gestures ----

	private static int getGestureAction(Context context, String key) {
		// A missing key reads "0" and parses to 0. A malformed stored value also gives 0, so
		// callers cannot tell it apart from no action.
		return getListInt(context, key, DEFAULT_GESTURE_ACTION, 0);
	}

	public static int getSwipeUpAction(Context context) {
		// The gesture getters below differ only in the key they pass to getGestureAction.
		return getGestureAction(context, KEY_SWIPE_UP);
	}

	public static int getSwipeDownAction(Context context) {
		return getGestureAction(context, KEY_SWIPE_DOWN);
	}

	public static int getPinchInAction(Context context) {
		return getGestureAction(context, KEY_PINCH_IN);
	}

	public static int getPinchOutAction(Context context) {
		return getGestureAction(context, KEY_PINCH_OUT);
	}

	public static int getDesktopDoubleTapAction(Context context) {
		return getGestureAction(context, KEY_DESKTOP_DOUBLE_TAP);
	}

	public static int getLongPressMenuAction(Context context) {
		return getGestureAction(context, KEY_LONG_PRESS_MENU);
	}

	/**
	 * Reads the same key as getLongPressMenuAction. getTwoFingersRotateCcwAction and
	 * getTwoFingersRotateCwAction likewise reuse the rotate getters.
	 */
	public static int getLongPressMenuButtonAction(Context context) {
		return getLongPressMenuAction(context);
	}

	public static int getTwoFingersUpAction(Context context) {
		return getGestureAction(context, KEY_TWO_FINGERS_UP);
	}

	public static int getTwoFingersDownAction(Context context) {
		return getGestureAction(context, KEY_TWO_FINGERS_DOWN);
	}

	public static int getRotateCcwAction(Context context) {
		return getGestureAction(context, KEY_ROTATE_CCW);
	}

	public static int getTwoFingersRotateCcwAction(Context context) {
		return getRotateCcwAction(context);
	}

	public static int getRotateCwAction(Context context) {
		return getGestureAction(context, KEY_ROTATE_CW);
	}

	public static int getTwoFingersRotateCwAction(Context context) {
		return getRotateCwAction(context);
	}

	/** Stores the action value of the gesture key, e.g. "7" for a shortcut. */
	public static void putGestureAction(Context context, String key, String action) {
		// The value must be a decimal string for getGestureAction to read it back; anything else
		// reads as 0.
		putString(context, key, action);
	}

	/** The intent URI of the shortcut chosen for the gesture key, or null. */
	public static String getActionUri(Context context, String key) {
		// The default is null here, not "", so a gesture without a shortcut gives null.
		return prefs(context).getString(key + SUFFIX_URI, null);
	}

	public static void putGestureIntentUri(Context context, String key, String uri) {
		// Writes under key + "_uri", the same key getActionUri reads for that gesture.
		putString(context, key + SUFFIX_URI, uri);
	}

	/** Stores the launch string ("package;class;title;") under key, the gesture key + "_string". */
	public static void putLaunchString(Context context, String launchString, String key) {
		// No suffix is added here, unlike putGestureIntentUri, so the caller passes the key that
		// already ends in "_string". The launch string is the first argument and the key the
		// second.
		putString(context, key, launchString);
	}

	public static boolean isDoubleTapLockEnabled(Context context) {
		// The double-tap lock and the home button flags all default to false when unset.
		return prefs(context).getBoolean(KEY_DOUBLE_TAP_LOCK, false);
	}

	public static boolean isHomeButtonScreenOffUnlocked(Context context) {
		return prefs(context).getBoolean(KEY_HOME_BUTTON_SCREEN_OFF_UNLOCKED, false);
	}

	public static void unlockHomeButtonScreenOff(Context context) {
		// Only ever writes true; this class has no method that sets the flag back to false.
		edit(context).putBoolean(KEY_HOME_BUTTON_SCREEN_OFF_UNLOCKED, true).apply();
	}

	public static boolean hasHomeButtonScreenOffReward(Context context) {
		return prefs(context).getBoolean(KEY_HOME_BUTTON_SCREEN_OFF_REWARD, false);
	}

	public static boolean isHomeButtonReplacementEnabled(Context context) {
		return prefs(context).getBoolean(KEY_HOME_BUTTON_REPLACEMENT, false);
	}

	public static void setGestureResetPending(Context context, boolean pending) {
		// The pending flag lives under its own key, apart from the sleep and general reset flags
		// further down.
		edit(context).putBoolean(KEY_GESTURE_RESET_PENDING, pending).apply();
	}

	// ---- Drawer: order, layout and transitions ----

	/** Sort mode: 0 default (with the A-Z bar), 1 by title, 2 by usage, 3 custom, 4 favorites. */
	public static int getSortMode(Context context) {
		// setDrawerStyle stores the mode as its decimal string, and this method parses it back.
		// For example, setDrawerStyle(context, 3) stores "3", and this returns 3. An unparsable
		// value gives 0.
		return getListInt(context, KEY_APPS_SORT, "0", 0);
	}

	public static int getAppsSortMode(Context context) {
		// getAppsSortMode and getIconMode both return getSortMode, so all three always agree.
		return getSortMode(context);
	}

	public static int getIconMode(Context context) {
		return getSortMode(context);
	}

	public static String getDrawerStyle(Context context) {
		// The raw String of the sort mode key, for example "3" where getSortMode returns 3.
		return prefs(context).getString(KEY_APPS_SORT, "0");
	}

	public static void setDrawerStyle(Context context, int mode) {
		// String.valueOf keeps the value in the String form a list preference uses, so getSortMode
		// and getDrawerStyle can both read it.
		putString(context, KEY_APPS_SORT, String.valueOf(mode));
	}

	/** Layout: "Horizontal", "Vertical", "Vertical with category" or "List". */
	public static String getDrawerSlideOrientation(Context context) {
		// The same key is also read by getIconLayout, getAppsTabType and getScrollDirection, which
		// all return this String unchanged.
		return prefs(context).getString(KEY_DRAWER_LAYOUT, DEFAULT_DRAWER_LAYOUT);
	}

	public static String getIconLayout(Context context) {
		return getDrawerSlideOrientation(context);
	}

	public static String getAppsTabType(Context context) {
		return getDrawerSlideOrientation(context);
	}

	public static String getScrollDirection(Context context) {
		return getDrawerSlideOrientation(context);
	}

	public static void setDrawerOption(Context context, String layout) {
		putString(context, KEY_DRAWER_LAYOUT, layout);
	}

	/** Page transition: "Standard", "Zoom", "Circle", "CircleSpeedy", "Cube" or "Tablet". */
	public static String getDrawerTransitionAnimation(Context context) {
		// Defaults to "Standard". getDrawerTransitionEffect and getPageStyle read the same key,
		// and setDrawerTransitionEffect writes it.
		return prefs(context).getString(KEY_DRAWER_ANIMATION, DEFAULT_DRAWER_ANIMATION);
	}

	public static String getDrawerTransitionEffect(Context context) {
		return getDrawerTransitionAnimation(context);
	}

	public static String getPageStyle(Context context) {
		return getDrawerTransitionAnimation(context);
	}

	public static void setDrawerTransitionEffect(Context context, String effect) {
		putString(context, KEY_DRAWER_ANIMATION, effect);
	}

	/** The effect name for a stored page style; no style means "Standard". */
	public static String getTransitionEffect(String pageStyle) {
		// Needs no Context and reads no key. Example: null or "" gives "Standard", and "Cube"
		// stays "Cube".
		return TextUtils.isEmpty(pageStyle) ? DEFAULT_DRAWER_ANIMATION : pageStyle;
	}

	public static boolean isDrawerTransitionEffectDisabled(Context context) {
		return prefs(context).getBoolean(KEY_DRAWER_EFFECT_DISABLED, false);
	}

	public static int getPreTransitionAnimation(Context context) {
		// Kept as an int with getInt and putInt, unlike the String page transition, and defaults
		// to 0. getDrawerEffect and setDrawerEffect work the same way on their own key.
		return prefs(context).getInt(KEY_DRAWER_PRE_ANIMATION, 0);
	}

	public static void setPreTransitionAnimation(Context context, int animation) {
		edit(context).putInt(KEY_DRAWER_PRE_ANIMATION, animation).apply();
	}

	public static int getDrawerEffect(Context context) {
		return prefs(context).getInt(KEY_DRAWER_EFFECT, 0);
	}

	public static void setDrawerEffect(Context context, int effect) {
		edit(context).putInt(KEY_DRAWER_EFFECT, effect).apply();
	}

	/** The A-Z bar; the wide right margin of the pages makes room for it. */
	public static boolean isRulerAllowed(Context context) {
		// Defaults to true, so the A-Z bar shows until it is turned off. isWideMargin reads the
		// same key, so the margin follows the bar.
		return prefs(context).getBoolean(KEY_QUICK_A_Z_BAR, true);
	}

	public static boolean isWideMargin(Context context) {
		return isRulerAllowed(context);
	}

	public static int getRulerTextColor(Context context) {
		// The ruler text colour is a packed ARGB int. Both ruler icon flags default to false.
		return prefs(context).getInt(KEY_RULER_TEXT_COLOR, 0xFF757575);
	}

	public static boolean isRulerIconOneEnabled(Context context) {
		return prefs(context).getBoolean(KEY_RULER_ICON_ONE, false);
	}

	public static boolean isRulerIconTwoEnabled(Context context) {
		return prefs(context).getBoolean(KEY_RULER_ICON_TWO, false);
	}

	/** The row of suggested (recent) apps on the first drawer page. */
	public static boolean isRecentAppsEnabled(Context context) {
		// Defaults to true. hasSearchRow reads the same key, and setRecentAppsEnabled writes it.
		return prefs(context).getBoolean(KEY_APP_SUGGESTIONS, true);
	}

	public static boolean hasSearchRow(Context context) {
		return isRecentAppsEnabled(context);
	}

	public static void setRecentAppsEnabled(Context context, boolean enabled) {
		edit(context).putBoolean(KEY_APP_SUGGESTIONS, enabled).apply();
	}

	public static boolean isNewInstalledAppsEnabled(Context context) {
		return prefs(context).getBoolean(KEY_NEWLY_INSTALLED, true);
	}

	public static void setNewInstalledAppsEnabled(Context context, boolean enabled) {
		edit(context).putBoolean(KEY_NEWLY_INSTALLED, enabled).apply();
	}

	/**
	 * The data behind a sort mode changed (3 custom positions, 4 favorites): the mode becomes the
	 * drawer's sort mode, and the launcher reloads the drawer when it is back in front;
	 * applyChanges or update stamps the time, so a listener sees every change.
	 */
	public static void notifyChanged(Context context, int sortMode) {
		// The sort mode is stored first, then the launcher is flagged through
		// LauncherSetting.setChanged.
		setDrawerStyle(context, sortMode);
		LauncherSetting.setChanged(true);
	}

	public static void setMode(Context context, int sortMode) {
		notifyChanged(context, sortMode);
	}

	public static void applyChanges(Context context) {
		// Stores milliseconds since the epoch from System.currentTimeMillis. update is another
		// name for this method.
		edit(context).putLong(KEY_SORT_DATA_TIME, System.currentTimeMillis()).apply();
	}

	public static void update(Context context) {
		applyChanges(context);
	}

	// ---- Drawer: grid, colours and content ----

	public static int getPortraitWidth(Context context) {
		// Defaults: 4 columns by 5 rows in portrait, 6 columns by 3 rows in landscape.
		return prefs(context).getInt(KEY_DRAWER_COLUMNS, 4);
	}

	public static int getPortraitHeight(Context context) {
		return prefs(context).getInt(KEY_DRAWER_ROWS, 5);
	}

	public static int getLandscapeWidth(Context context) {
		return prefs(context).getInt(KEY_DRAWER_LANDSCAPE_COLUMNS, 6);
	}

	public static int getLandscapeHeight(Context context) {
		return prefs(context).getInt(KEY_DRAWER_LANDSCAPE_ROWS, 3);
	}

	public static void setDrawerColumns(Context context, int columns) {
		// Each grid setter writes the key its matching getter reads, for example setDrawerColumns
		// to getPortraitWidth.
		edit(context).putInt(KEY_DRAWER_COLUMNS, columns).apply();
	}

	public static void setDrawerRows(Context context, int rows) {
		edit(context).putInt(KEY_DRAWER_ROWS, rows).apply();
	}

	public static void setDrawerLandscapeColumns(Context context, int columns) {
		edit(context).putInt(KEY_DRAWER_LANDSCAPE_COLUMNS, columns).apply();
	}

	public static void setDrawerLandscapeRows(Context context, int rows) {
		edit(context).putInt(KEY_DRAWER_LANDSCAPE_ROWS, rows).apply();
	}

	/** The colour the drawer frame is multiplied with. */
	public static int getBackgroundColor(Context context) {
		// An ARGB int that defaults to the all-ones value 0xFFFFFFFF. getTintColor and
		// getHeaderColor use the same default.
		return prefs(context).getInt(KEY_DRAWER_BACKGROUND_COLOR, 0xFFFFFFFF);
	}

	/** The colour of the page cards. */
	public static int getTintColor(Context context) {
		// setDrawerCardColor writes the key this method reads.
		return prefs(context).getInt(KEY_CARD_COLOR, 0xFFFFFFFF);
	}

	public static void setDrawerCardColor(Context context, int color) {
		edit(context).putInt(KEY_CARD_COLOR, color).apply();
	}

	/** Alpha of the icon background, 0..255. */
	public static int getIconBgAlpha(Context context) {
		// Defaults to 255.
		return prefs(context).getInt(KEY_ICON_BG_ALPHA, 255);
	}

	public static void setDrawerBackgroundAlpha(Context context, int alpha) {
		// Writes the key getIconBgAlpha reads, not KEY_DRAWER_BACKGROUND_COLOR.
		edit(context).putInt(KEY_ICON_BG_ALPHA, alpha).apply();
	}

	public static int getHeaderColor(Context context) {
		// Header colour and header alpha have their own keys; this class offers no setters for
		// them.
		return prefs(context).getInt(KEY_DRAWER_HEADER_COLOR, 0xFFFFFFFF);
	}

	public static int getHeaderAlpha(Context context) {
		return prefs(context).getInt(KEY_DRAWER_HEADER_ALPHA, 255);
	}

	/** Groups (tabs), four ';'-separated fields each: tag, label, enabled flag, extra. */
	public static String getGroupsConfig(Context context) {
		// Defaults to "", meaning no groups. getTabDefinitions returns the same String.
		return prefs(context).getString(KEY_DRAWER_GROUPS, "");
	}

	public static String getTabDefinitions(Context context) {
		return getGroupsConfig(context);
	}

	public static boolean isAppsTabsEnabled(Context context) {
		// Tabs default to off, and setAppsTabsEnabled writes this key.
		return prefs(context).getBoolean(KEY_DRAWER_TABS_ENABLED, false);
	}

	public static void setAppsTabsEnabled(Context context, boolean enabled) {
		edit(context).putBoolean(KEY_DRAWER_TABS_ENABLED, enabled).apply();
	}

	public static boolean isTabGroupHidden(Context context) {
		return prefs(context).getBoolean(KEY_DRAWER_TAB_GROUP_HIDDEN, false);
	}

	public static boolean isTabsEnabledOnStart(Context context) {
		// Reads pref_drawer_search_bar, which defaults to true.
		return prefs(context).getBoolean(KEY_DRAWER_SEARCH_BAR, true);
	}

	/** The drawer scrolls as one long page in its Vertical and List layouts. */
	public static boolean isInfiniteScroll(Context context) {
		// Example: "Vertical" or "List" gives true, and "Horizontal" gives false. Any stored value
		// other than exactly "Horizontal" counts as true.
		return !DEFAULT_DRAWER_LAYOUT.equals(getDrawerSlideOrientation(context));
	}

	public static boolean shouldSnapOnResume(Context context) {
		return prefs(context).getBoolean(KEY_DRAWER_SNAP_ON_RESUME, false);
	}

	public static boolean isWidgetDrawerEnabled(Context context) {
		// The widget drawer defaults to on.
		return prefs(context).getBoolean(KEY_WIDGET_DRAWER, true);
	}

	/** Whether icons are drawn on the drawer's apps and folders. */
	public static boolean isDrawerIconVisible(Context context) {
		return prefs(context).getBoolean(KEY_DRAWER_ICON_VISIBLE, true);
	}

	/**
	 * isFolderIconVisible and isFolderIconsVisible both return isDrawerIconVisible, so drawer and
	 * folder icons switch together.
	 */
	public static boolean isFolderIconVisible(Context context) {
		return isDrawerIconVisible(context);
	}

	public static boolean isFolderIconsVisible(Context context) {
		return isDrawerIconVisible(context);
	}

	public static boolean getShowAppTitles(Context context) {
		// App titles default to shown.
		return prefs(context).getBoolean(KEY_DRAWER_SHOW_TITLES, true);
	}

	public static void onDrawerFolderAdded(Context context) {
		edit(context).putBoolean(KEY_DRAWER_FOLDER_ADDED, true).apply();
	}

	// ---- Icons and labels ----

	public static float getDesktopIconScale(Context context) {
		// Scales are floats kept with getFloat and putFloat, and 1.0 means unscaled. The desktop
		// and drawer each have their own icon and label scale keys.
		return prefs(context).getFloat(KEY_DESKTOP_ICON_SCALE, 1.0f);
	}

	public static void setDesktopIconScale(Context context, float scale) {
		edit(context).putFloat(KEY_DESKTOP_ICON_SCALE, scale).apply();
	}

	public static float getDesktopLabelScale(Context context) {
		return prefs(context).getFloat(KEY_DESKTOP_LABEL_SCALE, 1.0f);
	}

	public static void setDesktopLabelScale(Context context, float scale) {
		edit(context).putFloat(KEY_DESKTOP_LABEL_SCALE, scale).apply();
	}

	public static int getDesktopLabelColor(Context context) {
		// getTitleColor and getIconLabelColor read this same desktop key, not the drawer label
		// colour.
		return prefs(context).getInt(KEY_DESKTOP_LABEL_COLOR, DEFAULT_DESKTOP_LABEL_COLOR);
	}

	public static int getTitleColor(Context context) {
		return getDesktopLabelColor(context);
	}

	public static int getIconLabelColor(Context context) {
		return getDesktopLabelColor(context);
	}

	public static void setDesktopLabelColor(Context context, int color) {
		edit(context).putInt(KEY_DESKTOP_LABEL_COLOR, color).apply();
	}

	public static boolean isDesktopLabelHidden(Context context) {
		return prefs(context).getBoolean(KEY_DESKTOP_LABEL_HIDDEN, false);
	}

	public static void setDesktopLabelHidden(Context context, boolean hidden) {
		edit(context).putBoolean(KEY_DESKTOP_LABEL_HIDDEN, hidden).apply();
	}

	public static boolean isLabelShadowEnabled(Context context) {
		// Label shadow defaults to on.
		return prefs(context).getBoolean(KEY_DESKTOP_LABEL_SHADOW, true);
	}

	public static void setLabelShadowEnabled(Context context, boolean enabled) {
		edit(context).putBoolean(KEY_DESKTOP_LABEL_SHADOW, enabled).apply();
	}

	public static float getDrawerIconScale(Context context) {
		return prefs(context).getFloat(KEY_DRAWER_ICON_SCALE, 1.0f);
	}

	public static void setDrawerIconScale(Context context, float scale) {
		edit(context).putFloat(KEY_DRAWER_ICON_SCALE, scale).apply();
	}

	public static float getDrawerLabelScale(Context context) {
		return prefs(context).getFloat(KEY_DRAWER_LABEL_SCALE, 1.0f);
	}

	/**
	 * getLabelScale returns the drawer label scale, not the desktop one.
	 */
	public static float getLabelScale(Context context) {
		return getDrawerLabelScale(context);
	}

	public static void setDrawerLabelScale(Context context, float scale) {
		edit(context).putFloat(KEY_DRAWER_LABEL_SCALE, scale).apply();
	}

	public static int getDrawerLabelColor(Context context) {
		return prefs(context).getInt(KEY_DRAWER_LABEL_COLOR, DEFAULT_DRAWER_LABEL_COLOR);
	}

	public static void setDrawerLabelColor(Context context, int color) {
		edit(context).putInt(KEY_DRAWER_LABEL_COLOR, color).apply();
	}

	public static boolean isDrawerLabelMultiLine(Context context) {
		// Multi-line drawer labels default to off.
		return prefs(context).getBoolean(KEY_DRAWER_LABEL_MULTI_LINE, false);
	}

	public static void setDrawerLabelMultiLine(Context context, boolean multiLine) {
		edit(context).putBoolean(KEY_DRAWER_LABEL_MULTI_LINE, multiLine).apply();
	}

	public static float getIconScale(Context context) {
		// A separate key from the desktop and drawer icon scales, also defaulting to 1.0.
		return prefs(context).getFloat(KEY_ICON_SCALE, 1.0f);
	}

	/** The icon scale of the colour theme screen. */
	public static float getIconSizeScale(Context context) {
		// Defaults to 0.85 rather than 1.0.
		return prefs(context).getFloat(KEY_COLOR_APP_ICON_SCALE, 0.85f);
	}

	// ---- Folders ----

	/** -1 keeps the folder's own theme. */
	public static int getFolderTheme(Context context) {
		return prefs(context).getInt(KEY_FOLDER_THEME, -1);
	}

	public static int getFolderIconStyle(Context context) {
		return prefs(context).getInt(KEY_FOLDER_ICON_STYLE, 0);
	}

	public static int getIconStyle(Context context) {
		// Another name for getFolderIconStyle, reading the same key.
		return getFolderIconStyle(context);
	}

	/** 0 stack, 1 fan, 2 grid of 4, 3 grid of 6, 4 line, 5 cover. */
	public static int getPreviewStyle(Context context) {
		return prefs(context).getInt(KEY_FOLDER_PREVIEW_STYLE, 0);
	}

	public static float getExtraScale(Context context) {
		// The preview, large-icon and small-icon folder scales are separate floats, each
		// defaulting to 1.0.
		return prefs(context).getFloat(KEY_FOLDER_PREVIEW_SCALE, 1.0f);
	}

	public static float getLargeIconScale(Context context) {
		return prefs(context).getFloat(KEY_FOLDER_LARGE_ICON_SCALE, 1.0f);
	}

	public static float getSmallIconScale(Context context) {
		return prefs(context).getFloat(KEY_FOLDER_SMALL_ICON_SCALE, 1.0f);
	}

	/** Folders shown with a cover, as ":id;" entries. */
	public static String getFolderCovers(Context context) {
		// setFolderCovers replaces the whole String, so adding one cover means reading, appending
		// ":id;" and writing back.
		return prefs(context).getString(KEY_FOLDER_COVERS, "");
	}

	public static void setFolderCovers(Context context, String covers) {
		putString(context, KEY_FOLDER_COVERS, covers);
	}

	/** A copy of the hidden folder ids, free to change. */
	public static Set<String> getHiddenFolders(Context context) {
		// The set returned by getStringSet is not to be modified. Copying it lets callers add or
		// remove ids and pass the result back to setHiddenFolders.
		return new HashSet<String>(prefs(context).getStringSet(KEY_HIDDEN_FOLDERS, new HashSet<String>()));
	}

	public static void setHiddenFolders(Context context, Set<String> folderIds) {
		// The copy is what gets stored, so the caller may go on changing folderIds afterwards.
		edit(context).putStringSet(KEY_HIDDEN_FOLDERS, new HashSet<String>(folderIds)).apply();
	}

	/** Game folder ids, stored as "id;id;". */
	public static long[] getGameFolderIds(Context context) {
		String stored = prefs(context).getString(KEY_GAME_FOLDER_IDS, "");
		// An empty String gives no parts. String.split drops the trailing empty entry after the
		// final ';'.
		String[] parts = TextUtils.isEmpty(stored) ? new String[0] : stored.split(";");
		long[] ids = new long[parts.length];
		int count = 0;
		for (String part : parts) {
			try {
				// Example: "12; 7 ;x;" splits into "12", " 7 " and "x". The first two parse to 12
				// and 7 after trim, and "x" is skipped, so count ends at 2.
				ids[count] = Long.parseLong(part.trim());
				count++;
			} catch (NumberFormatException e) {
				// An empty or malformed entry is skipped.
			}
		}
		// Trims the array to the entries that parsed, so the example above returns {12, 7}.
		long[] result = new long[count];
		System.arraycopy(ids, 0, result, 0, count);
		return result;
	}

	public static boolean isAddGuideEnabled(Context context) {
		// The add guide defaults to enabled and to not yet shown.
		return prefs(context).getBoolean(KEY_ADD_GUIDE_ENABLED, true);
	}

	public static boolean isAddGuideShown(Context context) {
		return prefs(context).getBoolean(KEY_ADD_GUIDE_SHOWN, false);
	}

	// ---- Hidden and selected apps ----

	/** Hidden packages, as "package;package;". */
	public static String getHiddenApps(Context context) {
		// The same key is returned by getHiddenPackages and written by both saveHiddenApps and
		// setGuestModeHiddenApps.
		return prefs(context).getString(KEY_HIDDEN_APPS, "");
	}

	public static String getHiddenPackages(Context context) {
		return getHiddenApps(context);
	}

	public static void saveHiddenApps(Context context, String packages) {
		putString(context, KEY_HIDDEN_APPS, packages);
	}

	public static void setGuestModeHiddenApps(Context context, String packages) {
		// Writes the same key as saveHiddenApps, so guest mode and normal mode share one hidden
		// app list.
		saveHiddenApps(context, packages);
	}

	/** Hidden components, as flattened names each followed by ';'. */
	public static String getHiddenComponents(Context context) {
		return prefs(context).getString(KEY_HIDDEN_COMPONENTS, "");
	}

	public static String getShownApps(Context context) {
		// saveShownApps writes the key this method reads.
		return prefs(context).getString(KEY_SHOWN_APPS, "");
	}

	public static void saveShownApps(Context context, String components) {
		putString(context, KEY_SHOWN_APPS, components);
	}

	public static boolean getShowHidden(Context context) {
		// Reads the key setHideAppsShowing writes, and defaults to false.
		return prefs(context).getBoolean(KEY_HIDE_APPS_SHOWING, false);
	}

	public static void setHideAppsShowing(Context context, boolean showing) {
		edit(context).putBoolean(KEY_HIDE_APPS_SHOWING, showing).apply();
	}

	public static String getSelectedApps(Context context) {
		// setSelectedApps and saveSelectedApps both write this key.
		return prefs(context).getString(KEY_SELECTED_APPS, "");
	}

	public static void setSelectedApps(Context context, String packages) {
		putString(context, KEY_SELECTED_APPS, packages);
	}

	public static void saveSelectedApps(Context context, String packages) {
		setSelectedApps(context, packages);
	}

	// ---- Locks and kid zone ----

	public static boolean isPatternLockEnabled(Context context) {
		// Kept apart from the pattern itself, so the lock can be on while getPattern still returns
		// "".
		return prefs(context).getBoolean(KEY_APP_LOCK, false);
	}

	/** The unlock pattern; empty when none is set. */
	public static String getPattern(Context context) {
		// ChooseLockPattern.patternToString gives "" for an empty list. UnlockPatternActivity
		// accepts nothing while this is empty.
		return prefs(context).getString(KEY_LOCK_PATTERN, "");
	}

	public static String getLockPattern(Context context) {
		// getLockPattern and getGuestPattern both return getPattern, so the lock and guest mode
		// share one pattern.
		return getPattern(context);
	}

	public static String getGuestPattern(Context context) {
		return getPattern(context);
	}

	public static boolean isPatternMode(Context context) {
		// Pattern mode defaults to true.
		return prefs(context).getBoolean(KEY_PATTERN_MODE, true);
	}

	public static boolean isLocked(Context context) {
		// The kid zone lock defaults to off, and its tips default to "".
		return prefs(context).getBoolean(KEY_KIDZONE_LOCKED, false);
	}

	public static String getKidZoneTips(Context context) {
		return prefs(context).getString(KEY_KIDZONE_TIPS, "");
	}

	// ---- Sidebar ----

	/** "full screen" or "not full screen". */
	public static String getSidebarStyle(Context context) {
		return prefs(context).getString(KEY_SIDEBAR_STYLE, DEFAULT_SIDEBAR_STYLE);
	}

	public static String getScreenMode(Context context) {
		// getScreenMode and getMainPageType both return the sidebar style String.
		return getSidebarStyle(context);
	}

	public static String getMainPageType(Context context) {
		return getSidebarStyle(context);
	}

	public static int getContentColor(Context context) {
		// setScreenModeColor writes the key this method reads.
		return prefs(context).getInt(KEY_SIDEBAR_INLAUNCHER_COLOR, DEFAULT_SIDEBAR_INLAUNCHER_COLOR);
	}

	public static void setScreenModeColor(Context context, int color) {
		edit(context).putInt(KEY_SIDEBAR_INLAUNCHER_COLOR, color).apply();
	}

	public static boolean isNewLayoutEnabled(Context context) {
		// The new sidebar layout defaults to on.
		return prefs(context).getBoolean(KEY_SIDEBAR_NEW_LAYOUT, true);
	}

	/** The sidebar's favourite apps, as the app chooser returns them. */
	public static String getFavoriteKey(Context context) {
		// Defaults to ""; saveAppList replaces the whole value.
		return prefs(context).getString(KEY_SIDEBAR_FAVORITE_APPS, "");
	}

	public static void saveAppList(Context context, String apps) {
		putString(context, KEY_SIDEBAR_FAVORITE_APPS, apps);
	}

	/** The app chosen for a quick action button; empty for the built-in action. */
	public static String getSidebarPhoneApp(Context context) {
		// Each quick action getter goes through getStringPref, so an unset button reads as "".
		return getStringPref(context, KEY_SIDEBAR_PHONE);
	}

	public static String getSidebarCameraApp(Context context) {
		return getStringPref(context, KEY_SIDEBAR_CAMERA);
	}

	public static String getSidebarClockApp(Context context) {
		return getStringPref(context, KEY_SIDEBAR_CLOCK);
	}

	public static String getSidebarCalculatorApp(Context context) {
		return getStringPref(context, KEY_SIDEBAR_CALCULATOR);
	}

	public static String getSidebarFlashlightApp(Context context) {
		return getStringPref(context, KEY_SIDEBAR_FLASHLIGHT);
	}

	/** Whether the quick action of key is shown; stored under key + "_enabled". */
	public static boolean isSidebarItemEnabled(Context context, String key) {
		// Example: key "pref_sidebar_phone" reads "pref_sidebar_phone_enabled", which is true when
		// unset.
		return prefs(context).getBoolean(key + SUFFIX_ENABLED, true);
	}

	public static void markSwipeLeftEnabled(Context context) {
		// Only ever writes true.
		edit(context).putBoolean(KEY_SWIPE_LEFT, true).apply();
	}

	/** The floating sidebar (toucher) handle. */
	public static boolean isToucherEnabled(Context context) {
		// The handle defaults to off.
		return prefs(context).getBoolean(KEY_DRAG_HANDLE_ENABLE, false);
	}

	/** Handle opacity in percent, 0..100. */
	public static int getDragHandleOpacity(Context context) {
		return prefs(context).getInt(KEY_DRAG_HANDLE_OPACITY, DEFAULT_DRAG_HANDLE_OPACITY);
	}

	public static int getToucherDragHandleOpacity(Context context) {
		// getToucherDragHandleOpacity reads, and setHandleOpacity writes, the same opacity key as
		// the methods around them.
		return getDragHandleOpacity(context);
	}

	public static void setDragHandleOpacity(Context context, int opacity) {
		edit(context).putInt(KEY_DRAG_HANDLE_OPACITY, opacity).apply();
	}

	public static void setHandleOpacity(Context context, int opacity) {
		setDragHandleOpacity(context, opacity);
	}

	public static boolean isHandleOnclickDialogEnabled(Context context) {
		return prefs(context).getBoolean(KEY_HANDLE_ONCLICK_DIALOG, false);
	}

	/**
	 * A stored on/off flag, defaulting to off.
	 */
	public static boolean isFlashlightOn(Context context) {
		return prefs(context).getBoolean(KEY_FLASHLIGHT_ON, false);
	}

	public static void setFlashlightOn(Context context, boolean on) {
		edit(context).putBoolean(KEY_FLASHLIGHT_ON, on).apply();
	}

	/** Tool ids of the sidebar tools grid, as "101;104;". */
	public static String getLoToolIds(Context context) {
		// getLoToolItems returns the same String.
		return prefs(context).getString(KEY_LO_TOOL_IDS, DEFAULT_LO_TOOL_IDS);
	}

	public static String getLoToolItems(Context context) {
		return getLoToolIds(context);
	}

	public static void saveCustomItems(Context context, String toolIds) {
		// Replaces the whole id list. Storing "" leaves the grid with no ids rather than bringing
		// back the default.
		putString(context, KEY_LO_TOOL_IDS, toolIds);
	}

	// ---- Unread counts ----

	public static String getMissedCallApp(Context context) {
		// "" when no app has been chosen for the count.
		return getStringPref(context, KEY_MISSED_CALL_APP);
	}

	public static String getUnreadSmsApp(Context context) {
		return getStringPref(context, KEY_UNREAD_SMS_APP);
	}

	// ---- Themes, clock, fonts, wallpaper ----

	/** The icon theme package; "native" and the launcher's own packages are built in. */
	public static String getThemePackage(Context context) {
		// setThemePackage and setIconThemePackage both write this key.
		return prefs(context).getString(KEY_THEME_PACKAGE, DEFAULT_THEME_PACKAGE);
	}

	public static String getThemeSetting(Context context) {
		return getThemePackage(context);
	}

	public static void setThemePackage(Context context, String packageName) {
		putString(context, KEY_THEME_PACKAGE, packageName);
	}

	public static void setIconThemePackage(Context context, String packageName) {
		setThemePackage(context, packageName);
	}

	/**
	 * setIconThemeLabel writes the same name key.
	 */
	public static void setThemeName(Context context, String name) {
		putString(context, KEY_THEME_NAME, name);
	}

	public static void setIconThemeLabel(Context context, String label) {
		setThemeName(context, label);
	}

	public static boolean isPremiumFlagSet(Context context) {
		// Defaults to false; handlePremiumFlag only ever writes false to it.
		return prefs(context).getBoolean(KEY_COLOR_THEME_PREMIUM, false);
	}

	/** Clears the flag once the colour theme screen has taken it. */
	public static void handlePremiumFlag(Context context) {
		edit(context).putBoolean(KEY_COLOR_THEME_PREMIUM, false).apply();
	}

	public static String getClockTheme(Context context) {
		// Falls back to the built-in default theme key while no clock theme is stored.
		return prefs(context).getString(KEY_CLOCK_THEME, DEFAULT_CLOCK_THEME);
	}

	public static void setClockTheme(Context context, String theme) {
		putString(context, KEY_CLOCK_THEME, theme);
	}

	/** The chosen font, as ';'-separated fields, the first three shown. */
	public static String getFontConfig(Context context) {
		// Defaults to "", meaning no font has been chosen.
		return prefs(context).getString(KEY_FONT_CONFIG, "");
	}

	public static void setWallpaperColor(Context context, int color) {
		edit(context).putInt(KEY_WALLPAPER_COLOR, color).apply();
	}

	public static void setBackgroundOption(Context context, String option) {
		putString(context, KEY_BACKGROUND_OPTION, option);
	}

	public static int getEditModeLayout(Context context) {
		// The edit mode layout is an int that defaults to 0.
		return prefs(context).getInt(KEY_EDIT_MODE_LAYOUT, 0);
	}

	public static void saveColor(Context context, int color) {
		edit(context).putInt(KEY_COLOR, color).apply();
	}

	// ---- Notification toolbar ----

	public static boolean isNotifyToolsEnabled(Context context) {
		// The notification toolbar defaults to off; setNotificationToolbarEnabled writes this key.
		return prefs(context).getBoolean(KEY_NOTIFICATION_TOOLBAR, false);
	}

	public static void setNotificationToolbarEnabled(Context context, boolean enabled) {
		edit(context).putBoolean(KEY_NOTIFICATION_TOOLBAR, enabled).apply();
	}

	/** Up to five ';'-separated entries, each a tool key or a flattened component name. */
	public static String getToolbarConfig(Context context) {
		// Defaults to the five tool keys in DEFAULT_NOTIFICATION_TOOLBAR_ITEMS.
		// getNotificationToolbarItems returns the same String.
		return prefs(context).getString(KEY_NOTIFICATION_TOOLBAR_ITEMS, DEFAULT_NOTIFICATION_TOOLBAR_ITEMS);
	}

	public static String getNotificationToolbarItems(Context context) {
		return getToolbarConfig(context);
	}

	// ---- Daily statistics ----

	/** Day of year of the last statistics round, -1 before the first. */
	public static int getLastStatsDay(Context context) {
		return prefs(context).getInt(KEY_STATS_LAST_DAY, -1);
	}

	public static void setLastStatsDay(Context context, int day) {
		// Stores the day so the next round can compare with it. Until the first call, the getter
		// returns -1.
		edit(context).putInt(KEY_STATS_LAST_DAY, day).apply();
	}

	public static void setOpenAppList(Context context, String apps) {
		// The app list is a plain String; this class only writes it.
		putString(context, KEY_STATS_OPEN_APP_LIST, apps);
	}

	public static int getOpenAppNumber(Context context) {
		// The counters default to 0 and hold whatever their setter last stored. Counting up means
		// reading with the getter and writing the sum back.
		return prefs(context).getInt(KEY_STATS_OPEN_APP_NUMBER, 0);
	}

	public static void setOpenAppNumber(Context context, int number) {
		edit(context).putInt(KEY_STATS_OPEN_APP_NUMBER, number).apply();
	}

	public static int getOpenAppTimes(Context context) {
		return prefs(context).getInt(KEY_STATS_OPEN_APP_TIMES, 0);
	}

	public static void setOpenAppTimes(Context context, int times) {
		edit(context).putInt(KEY_STATS_OPEN_APP_TIMES, times).apply();
	}

	public static int getInstallAppNumber(Context context) {
		return prefs(context).getInt(KEY_STATS_INSTALL_APP_NUMBER, 0);
	}

	public static void setInstallAppNumber(Context context, int number) {
		edit(context).putInt(KEY_STATS_INSTALL_APP_NUMBER, number).apply();
	}

	public static int getUninstallAppNumber(Context context) {
		return prefs(context).getInt(KEY_STATS_UNINSTALL_APP_NUMBER, 0);
	}

	public static void setUninstallAppNumber(Context context, int number) {
		edit(context).putInt(KEY_STATS_UNINSTALL_APP_NUMBER, number).apply();
	}

	public static int getOpenFolderCount(Context context) {
		return prefs(context).getInt(KEY_STATS_OPEN_FOLDER_COUNT, 0);
	}

	public static void setOpenFolderCount(Context context, int count) {
		edit(context).putInt(KEY_STATS_OPEN_FOLDER_COUNT, count).apply();
	}

	// ---- Other settings and flags ----

	public static boolean isStatusBarHidden(Context context) {
		// Both the status bar flag and its setter use one key, which defaults to false.
		return prefs(context).getBoolean(KEY_STATUS_BAR_HIDDEN, false);
	}

	public static void saveStatusBarHidden(Context context, boolean hidden) {
		edit(context).putBoolean(KEY_STATUS_BAR_HIDDEN, hidden).apply();
	}

	public static boolean isLauncherSearchEnabled(Context context) {
		// Launcher search defaults to on, and haptic feedback to off.
		return prefs(context).getBoolean(KEY_LAUNCHER_SEARCH, true);
	}

	public static boolean isHapticFeedbackEnabled(Context context) {
		return prefs(context).getBoolean(KEY_HAPTIC_FEEDBACK, false);
	}

	public static boolean isAnchorOnParent(Context context) {
		return prefs(context).getBoolean(KEY_SPINNER_ANCHOR_ON_PARENT, false);
	}

	public static String getDockItems(Context context) {
		// "" when no dock items are stored.
		return prefs(context).getString(KEY_DOCK_ITEMS, "");
	}

	/** The id of the widget bound from the settings, -1 for none. */
	public static int getWidgetId(Context context) {
		return prefs(context).getInt(KEY_WIDGET_ID, -1);
	}

	public static void setWidgetId(Context context, int widgetId) {
		// Writing -1 here reads back the same as never having bound a widget.
		edit(context).putInt(KEY_WIDGET_ID, widgetId).apply();
	}

	/** 0 keeps a widget's padding, 1 clears it left and right, 2 top and bottom, 3 all. */
	public static int getWidgetPaddingMode(Context context) {
		return prefs(context).getInt(KEY_WIDGET_PADDING_MODE, 0);
	}

	/** A vote can be answered once; submitting disables it. */
	public static boolean isVoteEnabled(Context context, String voteId) {
		// Example: voteId "a" reads "pref_vote_enabled_a", which is true until setVoteEnabled
		// stores false.
		return prefs(context).getBoolean(KEY_VOTE_ENABLED + voteId, true);
	}

	public static void setVoteEnabled(Context context, String voteId, boolean enabled) {
		edit(context).putBoolean(KEY_VOTE_ENABLED + voteId, enabled).apply();
	}

	public static boolean isSleepResetEnabled(Context context) {
		// Reads the key setSleepResetPending writes, and defaults to false.
		return prefs(context).getBoolean(KEY_SLEEP_RESET_PENDING, false);
	}

	public static void setSleepResetPending(Context context, boolean pending) {
		edit(context).putBoolean(KEY_SLEEP_RESET_PENDING, pending).apply();
	}

	public static void setResetPending(Context context, boolean pending) {
		// Uses its own key, separate from the sleep reset and gesture reset flags.
		edit(context).putBoolean(KEY_RESET_PENDING, pending).apply();
	}

	public static void setExitRequested(Context context, boolean requested) {
		edit(context).putBoolean(KEY_EXIT_REQUESTED, requested).apply();
	}

	public static void setExclusiveOption(Context context, boolean enabled) {
		edit(context).putBoolean(KEY_EXCLUSIVE_OPTION, enabled).apply();
	}

	public static void setLinkedValue(Context context, String value) {
		// Stores a String through putString, so null removes the key.
		putString(context, KEY_LINKED_VALUE, value);
	}

	public static void setModeEnabled(Context context, boolean enabled) {
		edit(context).putBoolean(KEY_MODE_ENABLED, enabled).apply();
	}

	/** Opacity 0..1. */
	public static void setOpacity(Context context, float opacity) {
		edit(context).putFloat(KEY_OPACITY, opacity).apply();
	}

	public static void setDesktopScreenOption(Context context, boolean enabled) {
		// As with the other setters, apply makes the value visible at once to any getBoolean on
		// this key in the app.
		edit(context).putBoolean(KEY_DESKTOP_SCREEN_OPTION, enabled).apply();
	}
}
