/*
 * Preference click handler that logs the click through onPrefClick and then runs
 * LauncherSetting.setupScreen on the PreferenceScreen stored when it was built.
 */
package alpha.td.launchern.launcher;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceScreen;

final class ScreenFolderClickListener implements OnPreferenceClickListener {

	@Override
	public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPrefClick(preference);
        LauncherSetting.setupScreen(screen);
        // Returning false leaves the click unconsumed, so the framework goes on with its own
        // default handling.
        return false;
    }

	final LauncherSetting settings;
	private final PreferenceScreen screen;

	ScreenFolderClickListener(LauncherSetting threadPreferenceClickListener,
			PreferenceScreen preferencescreen) {
        super();
        settings = threadPreferenceClickListener;
        screen = preferencescreen;
    }
}
