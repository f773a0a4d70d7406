/*
 * Change listener that forwards a switch's new value to LauncherService as a notification command;
 * it runs before the preference saves the value.
 */
package alpha.td.launchern.launcher;

import android.content.Intent;
import android.preference.Preference;

final class NotificationToolsChangeListener implements android.preference.Preference.OnPreferenceChangeListener {
    final LauncherSetting settings;
    
    NotificationToolsChangeListener(LauncherSetting setting) {
        settings = setting;
    }

    @Override
    public final boolean onPreferenceChange(android.preference.Preference preference, Object object) {
        Intent intent = new Intent("alpha.td.launchern.LauncherService.ACTION_NOTIFICATION");
        // A service intent must name its service.
        intent.setClass(settings, LauncherService.class);
        // The new value is a Boolean, so the cast fails for any other type.
        if (((Boolean)object).booleanValue()) {
            intent.putExtra("extra_tools_notify_operation", 100);
        } else {
            intent.putExtra("extra_tools_notify_operation", 101);
        }
        settings.startService(intent);
        // Returning true lets the preference store the new value once the service request is sent.
        return true;
    }
}
