/*
 * Preference click handler that reports the click and then gives the PreferenceScreen it was
 * constructed with to LauncherSetting.setupScreen.
 */
package alpha.td.launchern.launcher;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceScreen;

final class ScreenIconClickListener implements OnPreferenceClickListener {

	@Override
	public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPrefClick(preference);
        LauncherSetting.setupScreen(screen);
        // Returning false leaves the click unconsumed, so the framework's default handling of the
        // preference still runs after this.
        return false;
    }

	final LauncherSetting settings;
	private final PreferenceScreen screen;

	ScreenIconClickListener(LauncherSetting threadPreferenceClickListener,
			PreferenceScreen preferencescreen) {
        super();
        settings = threadPreferenceClickListener;
        screen = preferencescreen;
    }
}
