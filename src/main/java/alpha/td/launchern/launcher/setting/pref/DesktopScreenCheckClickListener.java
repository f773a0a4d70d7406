/*
 * Click handler for a checkbox on the desktop screen management activity. It first passes the
 * clicked preference to the activity's static readKey, then sets the desktop screen option to
 * false in SettingsPrefs when the checkbox is checked.
 */
package alpha.td.launchern.launcher.setting.pref;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

final class DesktopScreenCheckClickListener implements Preference.OnPreferenceClickListener {
	DesktopScreenCheckClickListener(DesktopScreenManagementPrefActivity desktopScreenManagementPrefActivity, CheckBoxPreference preference) {
		activity = desktopScreenManagementPrefActivity;
		this.preference = preference;
	}

	public final boolean onPreferenceClick(Preference preference) {
		DesktopScreenManagementPrefActivity.readKey(preference);
		// This reads the checkbox captured at construction, not the clicked argument; when that
		// checkbox is unchecked, nothing is written.
		if (this.preference.isChecked())
			SettingsPrefs.setDesktopScreenOption(activity, false);
		return true;
	}

	final DesktopScreenManagementPrefActivity activity;
	private final CheckBoxPreference preference;
}
