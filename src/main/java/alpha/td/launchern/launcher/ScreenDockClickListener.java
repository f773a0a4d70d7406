/*
 * Preference click handler that reports the click through onPrefClick and then calls
 * LauncherSetting.setupScreen on the PreferenceScreen passed to its constructor.
 */
package alpha.td.launchern.launcher;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceScreen;

final class ScreenDockClickListener implements OnPreferenceClickListener {

	@Override
	public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPrefClick(preference);
        LauncherSetting.setupScreen(screen);
        // False means the click is not consumed here, so default handling by the preference
        // framework still follows.
        return false;
    }

	final LauncherSetting settings;
	private final PreferenceScreen screen;

	ScreenDockClickListener(LauncherSetting threadPreferenceClickListener,
			PreferenceScreen preferencescreen) {
        super();
        settings = threadPreferenceClickListener;
        screen = preferencescreen;
    }
}
