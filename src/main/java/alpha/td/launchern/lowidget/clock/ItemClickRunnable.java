/*
 * Handles a tap in the clock-style grid. The 'more' entry hands the theme package name to
 * PremiumChecker.openAppInMarket. Any other entry becomes both the stored theme and the selected
 * item.
 */
package alpha.td.launchern.lowidget.clock;

import android.content.Context;
import android.text.TextUtils;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.launcher.util.PremiumChecker;

final class ItemClickRunnable implements Runnable {
    final ClockSettingActivity activity;
    private final int position;

    ItemClickRunnable(ClockSettingActivity clocksettingactivity, int i) {
        super();
        activity = clocksettingactivity;
        position = i;
    }

    public final void run() {
        ClockStyleItem clockstyleitem = (ClockStyleItem) activity.items.get(position);
        if (TextUtils.equals(clockstyleitem.key, "lo_clock_theme_key_default_more")) {
            PremiumChecker.openAppInMarket((Context) activity, "com.kk.kkwidget.kkclockwidgettheme");
            return;
        }
        // Tapping the item that is already selected does nothing. Otherwise, with item 0 selected
        // and item 2 tapped, item 0 loses its flag, item 2 gains it, selectedIndex becomes 2, and
        // the grid redraws.
        if (position != activity.selectedIndex) {
            SettingsPrefs.setClockTheme(activity, clockstyleitem.key);
            clockstyleitem.selected = true;
            if (activity.selectedIndex != -1)
                ((ClockStyleItem) activity.items.get(activity.selectedIndex)).selected = false;
            activity.selectedIndex = position;
            if (activity.adapter != null) {
                activity.adapter.notifyDataSetChanged();
                return;
            } else {
                return;
            }
        } else {
            return;
        }
    }
}
