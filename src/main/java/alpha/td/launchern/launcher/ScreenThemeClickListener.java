/*
 * Preference click handler that reports the click through onPrefClick and then hands its stored
 * PreferenceScreen to LauncherSetting.setupScreen.
 */
package alpha.td.launchern.launcher;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceScreen;

final class ScreenThemeClickListener implements OnPreferenceClickListener {

	@Override
	public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPrefClick(preference);
        LauncherSetting.setupScreen(screen);
        // False leaves the click unconsumed, so the preference framework's default handling still
        // runs after setupScreen.
        return false;
    }

	final LauncherSetting settings;
	private final PreferenceScreen screen;

	ScreenThemeClickListener(LauncherSetting threadPreferenceClickListener,
			PreferenceScreen preferencescreen) {
        super();
        settings = threadPreferenceClickListener;
        screen = preferencescreen;
    }
}
