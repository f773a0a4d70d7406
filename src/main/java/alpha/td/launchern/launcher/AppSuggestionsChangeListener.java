package alpha.td.launchern.launcher;

import android.preference.Preference;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

final class AppSuggestionsChangeListener implements Preference.OnPreferenceChangeListener {

    final DrawerPrefActivity activity;

    AppSuggestionsChangeListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The row of suggested apps on the first drawer page. newValue is the check box's Boolean.
        LauncherSetting.setChanged(true);
        SettingsPrefs.setRecentAppsEnabled(activity, (Boolean) newValue);
        return true;
    }
}
