/*
 * Click listener that opens HelpActivity from the settings screen, passing two integer extras
 * under fixed keys.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.util.HelpActivity;

import android.content.Intent;
import android.preference.Preference;

final class HelpOpenClickListener implements android.preference.Preference.OnPreferenceClickListener {
    final LauncherSetting settings;
    
    HelpOpenClickListener(LauncherSetting setting) {
        settings = setting;
    }

    @Override
    public final boolean onPreferenceClick(android.preference.Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        // The intent names HelpActivity explicitly, so it starts that activity without intent
        // resolution.
        Intent intent = new Intent(this.settings, HelpActivity.class);
        intent.putExtra("show_or_hide_title", 101);
        intent.putExtra("switch_webview_select", 202);
        // The click is still left unconsumed after the activity is started.
        this.settings.startActivity(intent);
        return false;
    }
}
