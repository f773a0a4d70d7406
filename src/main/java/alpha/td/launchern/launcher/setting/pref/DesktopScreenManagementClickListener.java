/*
 * Click handler that passes the clicked preference to the activity's static readKey, then has the
 * activity show its how-to-add-desktop dialog, and reports the click as handled.
 */
package alpha.td.launchern.launcher.setting.pref;

import android.preference.Preference;

final class DesktopScreenManagementClickListener implements Preference.OnPreferenceClickListener {
	DesktopScreenManagementClickListener(DesktopScreenManagementPrefActivity desktopScreenManagementPrefActivity) {
		activity = desktopScreenManagementPrefActivity;
	}

	public final boolean onPreferenceClick(Preference preference) {
		DesktopScreenManagementPrefActivity.readKey(preference);
		DesktopScreenManagementPrefActivity.showHowToAddDesktopDialog(activity);
		return true;
	}

	final DesktopScreenManagementPrefActivity activity;
}
