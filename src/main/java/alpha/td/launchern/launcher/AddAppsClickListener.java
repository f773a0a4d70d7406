package alpha.td.launchern.launcher;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.launcher.util.PremiumChecker;

import android.view.View;

/**
 * The add button of HideAppsShowActivity: opens the app chooser by package with the hidden apps
 * checked and this app left out. The choice comes back to the activity with request code 33.
 */
final class AddAppsClickListener implements View.OnClickListener {

	final HideAppsShowActivity activity;

	AddAppsClickListener(HideAppsShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ChoseAppsActivity.startForResult(this.activity, PremiumChecker.parsePackageList(SettingsPrefs.getHiddenApps(this.activity)), this.activity.getPackageName() + ";", this.activity.getString(R.string.title_show_hidden_apps), 33);
	}
}
