/*
 * Logs an analytics event carrying the current drawer style under the key "type" each time the
 * popup window it listens to is dismissed.
 */
package alpha.td.launchern.launcher;

import android.widget.PopupWindow;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import com.tracking.analytics.ActivityTracker;

import java.util.HashMap;
import java.util.Map;

final class DrawerMenuDismissListener implements PopupWindow.OnDismissListener {
    final AppsCustomizeTabHost tabHost;

    DrawerMenuDismissListener(final AppsCustomizeTabHost tabHost) {
        this.tabHost = tabHost;
    }

    public final void onDismiss() {
        final Map hashMap = new HashMap<>();
        // The style is read from SettingsPrefs at dismiss time, so the event records the setting
        // in force then.
        hashMap.put("type", SettingsPrefs.getDrawerStyle(this.tabHost.getContext()));
        ActivityTracker.logEventWithParams(this.tabHost.getContext(), "drawer_style_when_close_drawer_menu_para", hashMap);
    }
}
