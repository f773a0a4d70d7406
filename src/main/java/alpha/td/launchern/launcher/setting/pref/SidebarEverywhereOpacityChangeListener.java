/*
 * Change handler for the sidebar-everywhere opacity value. It saves the value to SettingsPrefs as
 * the drag-handle opacity and unticks transparentHandlePreference when the opacity is nonzero.
 */
package alpha.td.launchern.launcher.setting.pref;

import alpha.td.launchern.launcher.LauncherSetting;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.preference.Preference;

final class SidebarEverywhereOpacityChangeListener implements Preference.OnPreferenceChangeListener {
	SidebarEverywhereOpacityChangeListener(SidebarEverywherePrefActivity everywherePrefActivity) {
		activity = everywherePrefActivity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		LauncherSetting.trackChange(preference, newValue);
		String newOpacity = (String) newValue;
		// The string is parsed as a float and truncated toward zero, so "0.9" becomes 0 and leaves
		// the transparent checkbox as it is.
		int opacity = (int) Float.parseFloat(newOpacity);
		SettingsPrefs.setDragHandleOpacity(activity, opacity);
		if (opacity != 0 && (activity.transparentHandlePreference != null))
			activity.transparentHandlePreference.setChecked(false);
		return true;
	}

	final SidebarEverywherePrefActivity activity;
}
