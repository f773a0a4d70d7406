/*
 * Click listener for a checkbox tied to the app's notification accessibility service.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.accessibility.NotificationAccessibilityService;
import alpha.td.launchern.launcher.util.AccessibilityUtils;

import android.preference.Preference;

final class NotificationAccessCheckClickListener implements android.preference.Preference.OnPreferenceClickListener {
    final LauncherSetting settings;
    
    NotificationAccessCheckClickListener(LauncherSetting setting) {
        settings = setting;
    }

    @Override
    public final boolean onPreferenceClick(android.preference.Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        // When the click checks the box but the service is not enabled, the user is prompted and
        // the box is unchecked; if the service is already enabled, the check stands.
        if (this.settings.accessibilityRequiredPref.isChecked()) {
            if (!AccessibilityUtils.isServiceEnabled(this.settings, "alpha.td.launchern/alpha.td.launchern.accessibility.NotificationAccessibilityService")) {
                this.settings.promptEnableAccessibility(this.settings);
                this.settings.accessibilityRequiredPref.setChecked(false);
                return false;
            }
        } else {
            // Unchecking opens the accessibility settings; if that throws, the click is still left
            // unconsumed.
            try {
                NotificationAccessibilityService.openAccessibilitySettings(this.settings);
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }
}
