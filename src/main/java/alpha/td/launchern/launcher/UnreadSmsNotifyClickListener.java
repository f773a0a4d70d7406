/*
 * Click listener for the unread SMS count toggle: a click that checks it is undone at once and
 * ChoseNotificationAppActivity is opened with the string stored under that key and the key itself.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.hide.ChoseNotificationAppActivity;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.preference.Preference;

final class UnreadSmsNotifyClickListener implements android.preference.Preference.OnPreferenceClickListener {
    final LauncherSetting settings;
    
    UnreadSmsNotifyClickListener(LauncherSetting setting) {
        settings = setting;
    }

    @Override
    public final boolean onPreferenceClick(android.preference.Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        // unreadSmsPref is static on LauncherSetting, and isChecked already shows the state after
        // this click.
        if (LauncherSetting.unreadSmsPref.isChecked()) {
            LauncherSetting.unreadSmsPref.setChecked(false);
            ChoseNotificationAppActivity.launch(settings, SettingsPrefs.getPrefString(settings, "pref_more_unread_sms_count_string"), "pref_more_unread_sms_count_string");
        }
        return false;
    }
}
