/*
 * Forwards each click on its preference, after logging it, to LauncherSetting.handlePreference
 * together with the owning settings screen.
 */
package alpha.td.launchern.launcher;

import android.preference.Preference;

final class FirstPrefDelegateClickListener implements android.preference.Preference.OnPreferenceClickListener {
    final LauncherSetting settings;
    
    FirstPrefDelegateClickListener(LauncherSetting setting) {
        settings = setting;
    }

    @Override
    public final boolean onPreferenceClick(android.preference.Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        LauncherSetting.handlePreference(settings, preference);
        // False leaves the click unconsumed, so the framework goes on with its own handling.
        return false;
    }
}
