/*
 * Click handler bound to a checkbox preference on the security and privacy activity. A click reads
 * the stored checkbox's state and returns true.
 */
package alpha.td.launchern.launcher.setting.pref;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

final class CheckedStateClickListener implements Preference.OnPreferenceClickListener {
	CheckedStateClickListener(CommonSecurityAndPrivacyPrefActivity activity, CheckBoxPreference preference) {
		this.activity = activity;
		this.preference = preference;
	}

	public final boolean onPreferenceClick(Preference preference) {
		this.preference.isChecked();
		// Returning true tells the preference framework that the click was handled.
		return true;
	}

	final CommonSecurityAndPrivacyPrefActivity activity;
	private final CheckBoxPreference preference;
}
