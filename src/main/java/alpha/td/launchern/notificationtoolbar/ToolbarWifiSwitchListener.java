/*
 * Turns the notification toolbar on or off from a checkable control: it starts the service action
 * ACTION_NOTIFICATION with operation 100 when checked or 101 when unchecked, stores the choice in
 * SettingsPrefs and broadcasts ACTION_TOOLBAR_CHANGED.
 */
package alpha.td.launchern.notificationtoolbar;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.content.Intent;
import android.widget.CompoundButton;

final class ToolbarWifiSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final NotificationToolbarMoreActivity activity;

    ToolbarWifiSwitchListener(NotificationToolbarMoreActivity notificationToolbarMoreActivity) {
        activity = notificationToolbarMoreActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
        if (flag) {
            // NotificationToolbarService's onStartCommand ignores this action, so these codes are
            // handled by whichever service answers it.
            activity.startService(new Intent("alpha.td.launchern.LauncherService.ACTION_NOTIFICATION").putExtra("extra_tools_notify_operation", 100));
        } else {
            activity.startService(new Intent("alpha.td.launchern.LauncherService.ACTION_NOTIFICATION").putExtra("extra_tools_notify_operation", 101));
        }
        SettingsPrefs.setNotificationToolbarEnabled(activity.getApplicationContext(), flag);
        activity.sendBroadcast(new Intent(NotificationToolbarMoreActivity.ACTION_TOOLBAR_CHANGED));
    }
}
