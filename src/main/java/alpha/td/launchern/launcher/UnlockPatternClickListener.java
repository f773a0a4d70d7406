/*
 * Preference click handler that reports the click and then branches on whether a lock pattern is
 * saved.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.locker.UnlockPatternActivity;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;

final class UnlockPatternClickListener implements OnPreferenceClickListener {

	@Override
	public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPrefClick(preference);
		String pass = SettingsPrefs.getLockPattern(settings);
		// A non-null, non-empty pattern starts UnlockPatternActivity for a result with request
		// code 1102, so the settings activity's onActivityResult sees 1102. A null or empty
		// pattern shows the set-pattern dialog instead.
		if (pass != null && !pass.isEmpty()) {
			UnlockPatternActivity.startForResult(settings, 1102, null, null);
		} else {
			LauncherSetting.showSetPatternDialog(settings);
		}
        return false;
    }

	final LauncherSetting settings;

	UnlockPatternClickListener(LauncherSetting threadPreferenceClickListener) {
        super();
        settings = threadPreferenceClickListener;
    }
}
