/*
 * Click handler for a gesture preference. When the home-button screen-off option is on, it shows
 * the deactivate dialog with mode 3101 and unticks that option; otherwise, if double-tap
 * screen-off is also off, it deactivates device admin.
 */
package alpha.td.launchern.launcher.setting.pref;

import alpha.td.launchern.launcher.LauncherSetting;

import android.preference.Preference;

final class GestureLongPressClickListener implements Preference.OnPreferenceClickListener {
	GestureLongPressClickListener(GestureAndButtonsPrefActivity activity) {
		this.activity = activity;
	}

	public final boolean onPreferenceClick(Preference preference) {
		LauncherSetting.trackClick(preference);
		if (this.activity.homeButtonScreenOffPreference.isChecked()) {
			GestureAndButtonsPrefActivity.showDeactivateDialog(this.activity, 3101);
			this.activity.homeButtonScreenOffPreference.setChecked(false);
		} else if (!this.activity.doubleTapScreenOffPreference.isChecked()) {
			this.activity.deactivateDeviceAdmin(this.activity);
		}
		return false;
	}

	final GestureAndButtonsPrefActivity activity;
}
