/*
 * Click handler that records the click and starts ChoseAppsActivity for a result. The activity is
 * seeded with the package list parsed from the saved selected-apps setting.
 */
package alpha.td.launchern.launcher.setting.pref;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.ChoseAppsActivity;
import alpha.td.launchern.launcher.LauncherSetting;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.launcher.util.PremiumChecker;

import android.preference.Preference;

final class ChoseAppsFirstClickListener implements Preference.OnPreferenceClickListener {
	ChoseAppsFirstClickListener(CommonSecurityAndPrivacyPrefActivity activity) {
		this.activity = activity;
	}

	public final boolean onPreferenceClick(Preference preference) {
		LauncherSetting.trackClick(preference);
		// The app's own package name with a trailing ';' goes in as its own argument, next to the
		// parsed list. The title_show_applications string supplies the title, and the call passes
		// 68 as the final argument.
		ChoseAppsActivity.startForResult(this.activity, PremiumChecker.parsePackageList(SettingsPrefs.getSelectedApps(this.activity)), this.activity.getPackageName() + ";", this.activity.getString(R.string.title_show_applications), 68);
		return true;
	}

	final CommonSecurityAndPrivacyPrefActivity activity;
}
