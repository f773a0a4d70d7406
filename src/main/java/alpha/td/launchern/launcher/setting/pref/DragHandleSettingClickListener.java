/*
 * Click handler for the advanced drag-handle PreferenceScreen. It records the click and hands the
 * screen captured at construction to LauncherSetting.setupScreen.
 */
package alpha.td.launchern.launcher.setting.pref;

import alpha.td.launchern.launcher.LauncherSetting;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class DragHandleSettingClickListener implements Preference.OnPreferenceClickListener {
	DragHandleSettingClickListener(SidebarInlauncherAndEverywherePrefActivity inlauncherAndEverywherePrefActivity, PreferenceScreen preferenceScreen) {
		activity = inlauncherAndEverywherePrefActivity;
		this.preferenceScreen = preferenceScreen;
	}

	public final boolean onPreferenceClick(Preference preference) {
		LauncherSetting.trackClick(preference);
		LauncherSetting.setupScreen(this.preferenceScreen);
		// Returning false lets the framework continue its default handling of the click after
		// setupScreen has run.
		return false;
	}

	final SidebarInlauncherAndEverywherePrefActivity activity;
	private final PreferenceScreen preferenceScreen;
}
