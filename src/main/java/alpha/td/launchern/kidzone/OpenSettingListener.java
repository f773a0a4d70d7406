/*
 * Forwards a preference click to the config activity's openSetting and returns true to mark the
 * click as handled.
 */
package alpha.td.launchern.kidzone;

import android.preference.Preference;

final class OpenSettingListener implements Preference.OnPreferenceClickListener {

	final KidzoneConfigActivity activity;

	OpenSettingListener(KidzoneConfigActivity configActivity) {
		activity = configActivity;
	}

	public final boolean onPreferenceClick(Preference preference) {
		activity.openSetting();
		return true;
	}
}
