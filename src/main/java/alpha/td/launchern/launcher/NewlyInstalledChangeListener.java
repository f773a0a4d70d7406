/*
 * When the drawer's newly-installed-apps check box changes, saves the new value and marks settings
 * as changed; returning true lets the preference keep the new state.
 */
package alpha.td.launchern.launcher;

import android.preference.Preference;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

final class NewlyInstalledChangeListener implements Preference.OnPreferenceChangeListener {

    final DrawerPrefActivity activity;

    NewlyInstalledChangeListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue is the check box's Boolean.
        LauncherSetting.setChanged(true);
        SettingsPrefs.setNewInstalledAppsEnabled(activity, (Boolean) newValue);
        return true;
    }
}
