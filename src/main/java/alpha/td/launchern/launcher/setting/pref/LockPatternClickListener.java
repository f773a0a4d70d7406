/*
 * Click handler on the security and privacy activity. It records the click, launches
 * ChooseLockPattern from that activity, and returns true so the click counts as handled.
 */
package alpha.td.launchern.launcher.setting.pref;

import alpha.td.launchern.launcher.LauncherSetting;
import alpha.td.launchern.launcher.locker.ChooseLockPattern;

import android.preference.Preference;

final class LockPatternClickListener implements Preference.OnPreferenceClickListener {
	LockPatternClickListener(CommonSecurityAndPrivacyPrefActivity activity) {
		this.activity = activity;
	}

	public final boolean onPreferenceClick(Preference preference) {
		LauncherSetting.trackClick(preference);
		ChooseLockPattern.launch(this.activity);
		return true;
	}

	final CommonSecurityAndPrivacyPrefActivity activity;
}
