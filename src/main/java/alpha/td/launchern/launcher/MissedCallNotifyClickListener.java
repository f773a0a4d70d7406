/*
 * Click listener for the missed-call count toggle: a click that checks it is undone at once and
 * ChoseNotificationAppActivity is opened with the string stored under that key and the key itself.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.hide.ChoseNotificationAppActivity;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.preference.Preference;

final class MissedCallNotifyClickListener implements android.preference.Preference.OnPreferenceClickListener {
    final LauncherSetting settings;
    
    MissedCallNotifyClickListener(LauncherSetting setting) {
        settings = setting;
    }

    @Override
    public final boolean onPreferenceClick(android.preference.Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        // missedCallPref is static on LauncherSetting, and isChecked already shows the state after
        // this click.
        if (LauncherSetting.missedCallPref.isChecked()) {
            LauncherSetting.missedCallPref.setChecked(false);
            ChoseNotificationAppActivity.launch(settings, SettingsPrefs.getPrefString(settings, "pref_more_missed_call_count_string"), "pref_more_missed_call_count_string");
        }
        return false;
    }
}
