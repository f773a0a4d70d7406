package alpha.td.launchern.lowidget.freestyle.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-widget settings of the free-style widget, stored under the widget id, and the intent extra
 * names its screens pass around. The slot list ("colors") holds one ComponentName per slot, null
 * for an empty slot; temp selects the scratch copy the app picker writes while the setting screen
 * is open, and saving the real copy drops the scratch one.
 */
public final class FreeStyleWidgetKeys {
	public static final String EXTRA_CREATING = "extra_creating";
	// The select screen sends the drop flag under EXTRA_SIZE_FLAG and WidgetUpdateReceiver reads it
	// under EXTRA_IS_DROP_WIDGET: both are the same extra.
	public static final String EXTRA_IS_DROP_WIDGET = "is_drop_widget";
	public static final String EXTRA_SIZE_FLAG = EXTRA_IS_DROP_WIDGET;

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("free_style_widget_pref", Context.MODE_PRIVATE);
	}

	/**
	 * 101 or 102 as saved by saveSelectedIndex, 0 when nothing is saved.
	 */
	public static int getStyleType(Context context, int widgetId) {
		return prefs(context).getInt("style_" + widgetId, 0);
	}

	public static void saveSelectedIndex(Context context, int widgetId, int styleType) {
		prefs(context).edit().putInt("style_" + widgetId, styleType).apply();
	}

	/**
	 * 0 when nothing is saved.
	 */
	public static int getColumnCount(Context context, int widgetId) {
		return prefs(context).getInt("columns_" + widgetId, 0);
	}

	public static void saveColumnCount(Context context, int widgetId, int count) {
		prefs(context).edit().putInt("columns_" + widgetId, count).apply();
	}

	/**
	 * Percent, 30 to 100; 100 when nothing is saved.
	 */
	public static int getOpacity(Context context, int widgetId) {
		return prefs(context).getInt("opacity_" + widgetId, 100);
	}

	public static void saveOpacity(Context context, int widgetId, int opacity) {
		prefs(context).edit().putInt("opacity_" + widgetId, opacity).apply();
	}

	public static boolean isToggled(Context context, int widgetId) {
		return prefs(context).getBoolean("toggled_" + widgetId, false);
	}

	public static void saveToggled(Context context, int widgetId, boolean toggled) {
		prefs(context).edit().putBoolean("toggled_" + widgetId, toggled).apply();
	}

	/**
	 * Preview width in units of 2 to 4; 2, the width bar's start, when nothing is saved.
	 */
	public static int getWidth(Context context, int widgetId) {
		return prefs(context).getInt("width_" + widgetId, 2);
	}

	/**
	 * Preview height in units of 2 to 4; 2, the height bar's start, when nothing is saved.
	 */
	public static int getHeight(Context context, int widgetId) {
		return prefs(context).getInt("height_" + widgetId, 2);
	}

	/**
	 * The slot list, null when nothing is saved. The scratch copy (temp) falls back to the real
	 * one when the picker has not written it.
	 */
	public static ArrayList<ComponentName> getColors(Context context, int widgetId, boolean temp) {
		SharedPreferences prefs = prefs(context);
		String stored = null;
		if (temp) {
			stored = prefs.getString("colors_temp_" + widgetId, null);
		}
		if (stored == null) {
			stored = prefs.getString("colors_" + widgetId, null);
		}
		if (stored == null) {
			return null;
		}
		ArrayList<ComponentName> slots = new ArrayList<ComponentName>();
		try {
			JSONArray array = new JSONArray(stored);
			for (int i = 0; i < array.length(); i++) {
				String flat = array.optString(i, "");
				slots.add(flat.length() == 0 ? null : ComponentName.unflattenFromString(flat));
			}
		} catch (JSONException e) {
			return null;
		}
		return slots;
	}

	/**
	 * Each slot is stored as "package/class" (ComponentName.flattenToString), an empty slot as "".
	 */
	public static void saveColors(Context context, int widgetId, List<?> slots, boolean temp) {
		JSONArray array = new JSONArray();
		if (slots != null) {
			for (Object slot : slots) {
				if (slot == null) {
					array.put("");
				} else if (slot instanceof ComponentName) {
					array.put(((ComponentName) slot).flattenToString());
				} else {
					array.put(slot.toString());
				}
			}
		}
		SharedPreferences.Editor editor = prefs(context).edit();
		if (temp) {
			editor.putString("colors_temp_" + widgetId, array.toString());
		} else {
			editor.putString("colors_" + widgetId, array.toString());
			editor.remove("colors_temp_" + widgetId);
		}
		editor.apply();
	}
}
