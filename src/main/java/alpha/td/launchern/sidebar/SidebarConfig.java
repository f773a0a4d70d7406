package alpha.td.launchern.sidebar;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

/**
 * Settings of the floating sidebar: the edge handle and the panel. One instance per process;
 * load refreshes the fields from the default preferences, and the handle, its editor and the
 * panel read them directly. Positions are stored as percents of the screen height, heights in px.
 */
public final class SidebarConfig {
    private static final String KEY_LOCATION = "drag_handle_location_new";
    /** Written by the handle after a drag, for whichever orientation is current. */
    private static final String KEY_DRAGGED_START = "handle_pos_start_relative";
    private static final String KEY_START_PORT = "handle_pos_start_relative_port";
    private static final String KEY_START_LAND = "handle_pos_start_relative_land";
    private static final String KEY_HEIGHT_PORT = "handle_height_port";
    private static final String KEY_HEIGHT_LAND = "handle_height_land";
    private static final String KEY_AUTO_HIDE = "pref_drag_handle_auto_hide";
    private static final String KEY_BACKGROUND_COLOR = "pref_side_bar_background_color";

    private static final int DEFAULT_POSITION = 35;
    private static final int DEFAULT_HEIGHT_PERCENT = 20;

    private static SidebarConfig instance;

    private final Context context;

    /** 0 is the right edge, 1 the left edge. */
    public int location = 1;
    public int handleWidth;
    public int handleHeight;
    /** 0..1. */
    public float opacity = 1f;
    public boolean autoHide;
    public boolean locked;
    public boolean visibleOnRefresh;
    public boolean handleEnabled;
    /** Lowest y a dropped handle may have. */
    public int handleY;
    public int edgeMargin;
    /** Start of the handle in percent of the screen height. */
    public int position;
    /** Height of the handle in px. */
    public int size;
    public float dimAmount = 0.5f;
    public boolean dimEnabled = true;
    public boolean animate = true;
    public boolean autoHideDisabled = true;
    /** Laid over the panel's blurred wallpaper; 0 leaves it as it is. */
    public int backgroundColor;

    private SidebarConfig(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized SidebarConfig getInstance(Context context) {
        if (instance == null) {
            instance = new SidebarConfig(context);
            instance.load(context, PreferenceManager.getDefaultSharedPreferences(context));
        }
        return instance;
    }

    /**
     * Reads every field again. A start written by a drag is moved to the key of the current
     * orientation, so the last save wins whether it came from a drag or from the editor.
     */
    public void load(Context context, SharedPreferences preferences) {
        Resources resources = this.context.getResources();
        float density = resources.getDisplayMetrics().density;
        boolean landscape = resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && resources.getBoolean(R.bool.two_handles);
        String startKey = landscape ? KEY_START_LAND : KEY_START_PORT;
        String heightKey = landscape ? KEY_HEIGHT_LAND : KEY_HEIGHT_PORT;

        if (preferences.contains(KEY_DRAGGED_START)) {
            int dragged = preferences.getInt(KEY_DRAGGED_START, DEFAULT_POSITION);
            preferences.edit().putInt(startKey, dragged).remove(KEY_DRAGGED_START).apply();
            position = dragged;
        } else {
            position = preferences.getInt(startKey, DEFAULT_POSITION);
        }
        size = preferences.getInt(heightKey, getScreenHeight() * DEFAULT_HEIGHT_PERCENT / 100);
        location = preferences.getInt(KEY_LOCATION, 1);

        handleWidth = (int) (20 * density + 0.5f);
        handleHeight = size;
        handleY = (int) (24 * density + 0.5f);
        edgeMargin = (int) (48 * density + 0.5f);
        opacity = SettingsPrefs.getDragHandleOpacity(this.context) / 100f;
        autoHide = preferences.getBoolean(KEY_AUTO_HIDE, false);
        backgroundColor = preferences.getInt(KEY_BACKGROUND_COLOR, 0);
        handleEnabled = SettingsPrefs.isToucherEnabled(this.context);
        visibleOnRefresh = handleEnabled;
    }

    /** Four fifths of the shorter screen side. */
    public int getSidebarWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels) * 4 / 5;
    }

    /** Window y of the handle. */
    public int getHandleOffset() {
        return getHandleTop();
    }

    public int getScreenHeight() {
        return Math.max(100, context.getResources().getDisplayMetrics().heightPixels);
    }

    public int getTotalHeight() {
        return getScreenHeight();
    }

    public int getHeightBase() {
        return getScreenHeight();
    }

    public int getHandleTop() {
        return getTopForPercent(position);
    }

    public int getHandleBottom() {
        return getHandleTop() + size;
    }

    public int getTopPresetTop() {
        return edgeMargin;
    }

    public int getTopPresetBottom() {
        return edgeMargin + size;
    }

    public int getBottomPresetTop() {
        return getBottomPresetBottom() - size;
    }

    public int getBottomPresetBottom() {
        return getScreenHeight() - edgeMargin;
    }

    public int getDefaultHandleTop() {
        return getTopForPercent(DEFAULT_POSITION);
    }

    public int getDefaultHandleBottom() {
        return getDefaultHandleTop() + getScreenHeight() * DEFAULT_HEIGHT_PERCENT / 100;
    }

    public int getTopForPercent(int percent) {
        return percent * (getScreenHeight() / 100);
    }

    /** The top for percent plus range, kept above the bottom margin. */
    public int getBottomForPercent(int percent, int range) {
        return Math.min(getTopForPercent(percent) + range, getScreenHeight() - edgeMargin);
    }
}
