/*
 * Click listener that opens the accessibility settings for the app's notification service when a
 * click leaves its toggle unchecked; a click that checks it does nothing more.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.accessibility.NotificationAccessibilityService;

import android.preference.Preference;

final class NotificationAccessEnableClickListener implements android.preference.Preference.OnPreferenceClickListener {
    final LauncherSetting settings;
    
    NotificationAccessEnableClickListener(LauncherSetting setting) {
        settings = setting;
    }

    @Override
    public final boolean onPreferenceClick(android.preference.Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        if (!settings.accessibilityTogglePref.isChecked()) {
            // A failure to open the settings is swallowed and returns the same false as success.
            try {
                NotificationAccessibilityService.openAccessibilitySettings(settings);
            } catch (Exception ex) {
                return false;
            }
        }
        return false;
    }
}
