/*
 * Preference click handler that reports the click and then hands the PreferenceScreen captured at
 * construction to LauncherSetting.setupScreen, which works on that screen.
 */
package alpha.td.launchern.launcher;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceScreen;

final class ScreenDisplayClickListener implements OnPreferenceClickListener {

	@Override
	public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPrefClick(preference);
        LauncherSetting.setupScreen(screen);
        // Returning false leaves the click unconsumed, so the preference framework still applies
        // its default handling afterwards.
        return false;
    }

	final LauncherSetting settings;
	private final PreferenceScreen screen;

	ScreenDisplayClickListener(LauncherSetting threadPreferenceClickListener,
			PreferenceScreen preferencescreen) {
        super();
        settings = threadPreferenceClickListener;
        screen = preferencescreen;
    }
}
