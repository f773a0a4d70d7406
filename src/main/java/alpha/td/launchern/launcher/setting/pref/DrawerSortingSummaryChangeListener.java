/*
 * Change handler that records the change and sets the summary to the label
 * LayoutLabels.applyLayoutMode builds from the new string. It then flags settings as changed
 * before the value is saved.
 */
package alpha.td.launchern.launcher.setting.pref;

import alpha.td.launchern.launcher.LauncherSetting;
import alpha.td.launchern.launcher.util.LayoutLabels;

import android.preference.Preference;

final class DrawerSortingSummaryChangeListener implements Preference.OnPreferenceChangeListener {
	DrawerSortingSummaryChangeListener(DrawerSortingPrefActivity activity) {
		this.activity = activity;
	}

	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		LauncherSetting.trackChange(preference, newValue);
		preference.setSummary(LayoutLabels.applyLayoutMode(this.activity, (String) newValue));
		LauncherSetting.setChanged(true);
		return true;
	}

	final DrawerSortingPrefActivity activity;
}
