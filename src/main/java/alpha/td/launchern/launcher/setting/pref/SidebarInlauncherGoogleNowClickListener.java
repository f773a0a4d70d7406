/*
 * Click handler attached to the pref_enable_allow_swipe_left checkbox of
 * SidebarInlauncherAndEverywherePrefActivity. It broadcasts the checkbox state with an
 * extra_boolean extra. When the box is checked, it also marks swipe-left enabled and returns
 * LauncherSetting.checkPremium's result.
 */
package alpha.td.launchern.launcher.setting.pref;

import alpha.td.launchern.launcher.LauncherSetting;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

final class SidebarInlauncherGoogleNowClickListener implements Preference.OnPreferenceClickListener {
	SidebarInlauncherGoogleNowClickListener(SidebarInlauncherAndEverywherePrefActivity inlauncherAndEverywherePrefActivity, CheckBoxPreference preference) {
		this.activity = inlauncherAndEverywherePrefActivity;
		this.preference = preference;
	}

	public final boolean onPreferenceClick(Preference preference) {
		LauncherSetting.trackClick(preference);
		Intent localIntent = new Intent("alpha.td.launchern.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW");
		// The captured checkbox has already toggled when a click listener runs, so the extra holds
		// the state the user just chose.
		localIntent.putExtra("extra_boolean", this.preference.isChecked());
		activity.sendBroadcast(localIntent);
		// The broadcast goes out in both states, before this branch, so receivers also learn when
		// the option is turned off.
		if (this.preference.isChecked()) {
			SettingsPrefs.markSwipeLeftEnabled(activity);
			return LauncherSetting.checkPremium(activity, this.preference);
		}
		// An unchecked box returns false, so default click handling runs after the broadcast.
		return false;
	}

	final SidebarInlauncherAndEverywherePrefActivity activity;
	private final CheckBoxPreference preference;
}
