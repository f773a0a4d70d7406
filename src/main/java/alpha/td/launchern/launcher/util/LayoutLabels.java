/*
 * Turns the stored apps-menu layout and effect mode strings into localized labels and remembers
 * the last layout mode in a static field. Any value not recognized falls through to the last label
 * in each chain.
 */
package alpha.td.launchern.launcher.util;

import alpha.td.launchern.R;

import android.content.Context;
import android.text.TextUtils;

public final class LayoutLabels {
    public static String layoutMode = "Vertical";

    public static String applyLayoutMode(Context c, String mode) {
        // The mode is stored even when it is not recognized. Any value other than the three known
        // ones, null included, gets the horizontal label.
        layoutMode = mode;
        return TextUtils.equals(mode, "Vertical") ? c.getString(R.string.pref_apps_menu_icon_layout_vertical_name)
                : TextUtils.equals(mode, "Vertical with category") ? c
                        .getString(R.string.pref_apps_menu_icon_layout_with_category_name) : TextUtils.equals(mode,
                        "List") ? c.getString(R.string.pref_apps_menu_icon_layout_list_name) : c
                        .getString(R.string.pref_apps_menu_icon_layout_horizontal_name);
    }

    /**
     * Any value other than "Zoom" or "Circle", null included, gets the normal label.
     */
    public static String effectLabel(Context c, String effect) {
        return TextUtils.equals(effect, "Zoom") ? c.getString(R.string.pref_apps_menu_effect_style_zoom)
                : TextUtils.equals(effect, "Circle") ? c.getString(R.string.pref_apps_menu_effect_style_circle) : c
                        .getString(R.string.pref_apps_menu_effect_style_normal);
    }

    public static String getLayoutMode() {
        return layoutMode;
    }
}
