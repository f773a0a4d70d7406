/*
 * Preference click handler that reports the click through onPrefClick and then calls
 * Launcher.restart with the settings activity.
 */
package alpha.td.launchern.launcher;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

final class RestartLauncherClickListener implements OnPreferenceClickListener {

	@Override
	public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPrefClick(preference);
		Launcher.restart(settings);
        // False leaves the click unconsumed, so the framework's default handling still runs.
        return false;
    }

	final LauncherSetting settings;

	RestartLauncherClickListener(LauncherSetting threadPreference) {
        super();
        settings = threadPreference;
    }
}
