/*
 * Click handler on SidebarInLauncherPrefActivity that broadcasts the checkbox's state under a
 * fixed action, with an extra_boolean extra. When the box is checked, it also marks swipe-left as
 * enabled and returns checkPremium's result; otherwise it returns false.
 */
package alpha.td.launchern.launcher.setting.pref;

import alpha.td.launchern.launcher.LauncherSetting;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

final class SidebarInLauncherGoogleNowClickListener implements Preference.OnPreferenceClickListener {
	SidebarInLauncherGoogleNowClickListener(SidebarInLauncherPrefActivity activity, CheckBoxPreference preference) {
		this.activity = activity;
		this.preference = preference;
	}

	public final boolean onPreferenceClick(Preference preference) {
		LauncherSetting.trackClick(preference);
		Intent localIntent = new Intent("alpha.td.launchern.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW");
		// This reads the checkbox captured at construction, which has already toggled by the time
		// a click listener runs, so the broadcast carries the new state.
		localIntent.putExtra("extra_boolean", this.preference.isChecked());
		activity.sendBroadcast(localIntent);
		if (this.preference.isChecked()) {
			SettingsPrefs.markSwipeLeftEnabled(activity);
			return LauncherSetting.checkPremium(activity, this.preference);
		}
		return false;
	}

	final SidebarInLauncherPrefActivity activity;
	private final CheckBoxPreference preference;
}
