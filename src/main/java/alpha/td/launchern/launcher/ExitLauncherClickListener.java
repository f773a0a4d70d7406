/*
 * Click listener that shuts the launcher down: it broadcasts the exit action, runs cleanup when
 * the settings screen reports any pending, then finishes that screen.
 */
package alpha.td.launchern.launcher;

import android.content.Intent;
import android.preference.Preference;

final class ExitLauncherClickListener implements android.preference.Preference.OnPreferenceClickListener {
    final LauncherSetting settings;
    
    ExitLauncherClickListener(LauncherSetting setting) {
        settings = setting;
    }

    @Override
    public final boolean onPreferenceClick(android.preference.Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        Intent intent = new Intent("alpha.td.launchern.broadcast.action_exit_launcher");
        settings.sendBroadcast(intent);
        if (settings.hasPendingCleanup()) {
            LauncherSetting.runCleanup(settings);
        }
        // Finishing comes only after the broadcast and cleanup, and the click stays unconsumed.
        settings.finish();
        return false;
    }
}
