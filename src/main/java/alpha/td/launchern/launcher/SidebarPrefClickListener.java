/*
 * Preference click handler that reports the click and then opens
 * SidebarInlauncherAndEverywherePrefActivity.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.pref.SidebarInlauncherAndEverywherePrefActivity;

import android.content.Intent;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

final class SidebarPrefClickListener implements OnPreferenceClickListener {

	@Override
	public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPrefClick(preference);
        // The intent is started from the application context rather than the activity, so
        // FLAG_ACTIVITY_NEW_TASK is needed; starting an activity from a non-activity context
        // without it throws.
        Intent intent = new Intent(settings.getApplicationContext(),
                SidebarInlauncherAndEverywherePrefActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        settings.getApplicationContext().startActivity(intent);
        return false;
    }

	final LauncherSetting settings;

	SidebarPrefClickListener(LauncherSetting threadPreferenceClickListener) {
        super();
        settings = threadPreferenceClickListener;
    }
}
