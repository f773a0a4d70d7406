/*
 * Preference click handler that reports the click and then passes its captured PreferenceScreen to
 * LauncherSetting.setupScreen, in that order.
 */
package alpha.td.launchern.launcher;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceScreen;

final class ScreenGestureClickListener implements OnPreferenceClickListener {

	@Override
	public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPrefClick(preference);
        LauncherSetting.setupScreen(screen);
        // False tells the preference framework the click was not consumed, so its default handling
        // still takes place.
        return false;
    }

	final LauncherSetting settings;
	private final PreferenceScreen screen;

	ScreenGestureClickListener(LauncherSetting threadPreferenceClickListener,
			PreferenceScreen preferencescreen) {
        super();
        settings = threadPreferenceClickListener;
        screen = preferencescreen;
    }
}
