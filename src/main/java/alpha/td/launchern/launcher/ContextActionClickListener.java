/*
 * Click listener that logs the click and runs LauncherSetting's context action for the owning
 * screen.
 */
package alpha.td.launchern.launcher;

import android.preference.Preference;

final class ContextActionClickListener implements android.preference.Preference.OnPreferenceClickListener {
    final LauncherSetting settings;
    
    ContextActionClickListener(LauncherSetting setting) {
        settings = setting;
    }

    @Override
    public final boolean onPreferenceClick(android.preference.Preference preference) {
        // Logging comes first, so the click is recorded even if the action throws.
        LauncherSetting.logPreferenceClick(preference);
        // Returning false leaves the click
        // unconsumed for default handling.
        LauncherSetting.runContextAction(settings);
        return false;
    }
}
