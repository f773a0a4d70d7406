/*
 * Click listener for the unread Gmail count toggle: a click that checks it is undone at once and
 * ChoseNotificationAppActivity is opened with the string stored under that key and the key itself.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.hide.ChoseNotificationAppActivity;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.preference.Preference;

final class UnreadGmailNotifyClickListener implements android.preference.Preference.OnPreferenceClickListener {
    final LauncherSetting settings;
    
    UnreadGmailNotifyClickListener(LauncherSetting setting) {
        settings = setting;
    }

    @Override
    public final boolean onPreferenceClick(android.preference.Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        // unreadGmailPref is static on LauncherSetting, and isChecked already shows the state
        // after this click.
        if (LauncherSetting.unreadGmailPref.isChecked()) {
            LauncherSetting.unreadGmailPref.setChecked(false);
            ChoseNotificationAppActivity.launch(settings, SettingsPrefs.getPrefString(settings, "pref_more_unread_gmail_count_string"), "pref_more_unread_gmail_count_string");
        }
        return false;
    }
}
