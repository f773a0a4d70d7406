/*
 * Change handler for the drag-handle opacity seek bar. It saves the new value to SettingsPrefs and
 * unticks the transparent-handle checkbox whenever the opacity is not zero.
 */
package alpha.td.launchern.launcher.setting.pref;

import alpha.td.launchern.launcher.LauncherSetting;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.preference.Preference;

final class DragHandleOpacityChangeListener implements Preference.OnPreferenceChangeListener {
	DragHandleOpacityChangeListener(SidebarInlauncherAndEverywherePrefActivity inlauncherAndEverywherePrefActivity) {
		activity = inlauncherAndEverywherePrefActivity;
	}

	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		LauncherSetting.trackChange(preference, newValue);
		String newOpacity = (String) newValue;
		// The value arrives as a string and is parsed as a float, then truncated, so "37.8" is
		// stored as 37; a non-numeric string throws NumberFormatException.
		int opacity = (int) Float.parseFloat(newOpacity);
		SettingsPrefs.setDragHandleOpacity(activity, opacity);
		if (opacity != 0 && activity.handleTransparentPref != null)
			activity.handleTransparentPref.setChecked(false);
		return true;
	}

	final SidebarInlauncherAndEverywherePrefActivity activity;
}
