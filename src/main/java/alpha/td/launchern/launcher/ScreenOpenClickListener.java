/*
 * Preference click handler that reports the click via onPrefClick and then prepares the
 * PreferenceScreen captured at construction through LauncherSetting.setupScreen.
 */
package alpha.td.launchern.launcher;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceScreen;

final class ScreenOpenClickListener implements OnPreferenceClickListener {

	@Override
	public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPrefClick(preference);
        LauncherSetting.setupScreen(screen);
        // False keeps the click unconsumed, so the preference framework's own default handling
        // still runs afterwards.
        return false;
    }

	private final PreferenceScreen screen;
	final LauncherSetting settings;

	ScreenOpenClickListener(LauncherSetting threadPreferenceClickListener,
			PreferenceScreen preferencescreen) {
        super();
        settings = threadPreferenceClickListener;
        screen = preferencescreen;
    }
}
