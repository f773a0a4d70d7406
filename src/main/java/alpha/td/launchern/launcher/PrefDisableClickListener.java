/*
 * Click listener that logs the click and calls LauncherSetting.setPrefsEnabled with false for the
 * owning screen, leaving the click unconsumed.
 */
package alpha.td.launchern.launcher;

import android.preference.Preference;

final class PrefDisableClickListener implements android.preference.Preference.OnPreferenceClickListener {
    final LauncherSetting settings;
    
    PrefDisableClickListener(LauncherSetting setting) {
        settings = setting;
    }

    @Override
    public final boolean onPreferenceClick(android.preference.Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        LauncherSetting.setPrefsEnabled(settings, false);
        return false;
    }
}
