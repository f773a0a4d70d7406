/*
 * Click listener that logs the click and returns false on every path, including when reading the
 * key throws.
 */
package alpha.td.launchern.launcher;

import android.preference.Preference;

final class PreferenceKeyClickListener implements android.preference.Preference.OnPreferenceClickListener {
    final LauncherSetting settings;
    
    PreferenceKeyClickListener(LauncherSetting setting) {
        settings = setting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        try {
            preference.getKey();
            return false;
        } catch (Exception e) {
        }
        return false;
    }
}
