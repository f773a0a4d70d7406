/*
 * Click handler that records the click, then asks LauncherSetting.checkPremium about the clicked
 * preference. It returns false whatever the check yields, so default handling proceeds.
 */
package alpha.td.launchern.launcher.setting.pref;

import alpha.td.launchern.launcher.LauncherSetting;

import android.preference.Preference;

final class GestureTwoClickListener implements Preference.OnPreferenceClickListener {
	GestureTwoClickListener(GestureAndButtonsPrefActivity activity) {
		this.activity = activity;
	}

	public final boolean onPreferenceClick(Preference preference) {
		LauncherSetting.trackClick(preference);
		LauncherSetting.checkPremium(this.activity, preference);
		return false;
	}

	final GestureAndButtonsPrefActivity activity;
}
