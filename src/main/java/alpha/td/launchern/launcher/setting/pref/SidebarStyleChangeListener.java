/*
 * Change handler for the sidebar style list. When the chosen style differs from the one saved in
 * SettingsPrefs, it resets the in-launcher background color to a preset for that style, and it
 * always accepts the change.
 */
package alpha.td.launchern.launcher.setting.pref;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.LauncherSetting;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.preference.Preference;
import android.text.TextUtils;

final class SidebarStyleChangeListener implements Preference.OnPreferenceChangeListener {
	SidebarStyleChangeListener(SidebarInlauncherAndEverywherePrefActivity inlauncherAndEverywherePrefActivity) {
		activity = inlauncherAndEverywherePrefActivity;
	}

	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		LauncherSetting.trackChange(preference, newValue);
		String str1 = newValue.toString();
		// The saved style is still the old one while this runs, so choosing the current style
		// again leaves a custom color untouched.
		if (!TextUtils.equals(str1, SettingsPrefs.getSidebarStyle(this.activity))) {
			// Only the exact string "not full screen" gets color_white_alpha_10; any other
			// differing style gets color_black_alpha_10.
			if (TextUtils.equals(str1, "not full screen")) {
				activity.inlauncherBackgroundColorPref.setColor(activity.getResources().getColor(R.color.color_white_alpha_10));
			} else {
				activity.inlauncherBackgroundColorPref.setColor(activity.getResources().getColor(R.color.color_black_alpha_10));
			}
		}
		return true;
	}

	final SidebarInlauncherAndEverywherePrefActivity activity;
}
