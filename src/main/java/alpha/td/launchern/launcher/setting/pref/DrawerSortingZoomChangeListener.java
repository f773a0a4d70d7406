/*
 * Change handler for the drawer effect list. It writes the effect read from SettingsPrefs back
 * through setDrawerEffect and sets the summary from LayoutLabels.effectLabel for the new value,
 * always accepting the change.
 */
package alpha.td.launchern.launcher.setting.pref;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.launcher.util.LayoutLabels;

import android.preference.Preference;
import android.text.TextUtils;

final class DrawerSortingZoomChangeListener implements Preference.OnPreferenceChangeListener {
	DrawerSortingZoomChangeListener(DrawerSortingPrefActivity activity) {
		this.activity = activity;
	}

	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		int oldZoom = SettingsPrefs.getDrawerEffect(this.activity.getApplicationContext());
		if (TextUtils.equals((String) newValue, "Zoom"))
			SettingsPrefs.setDrawerEffect(this.activity, oldZoom);
		else
			SettingsPrefs.setDrawerEffect(this.activity, oldZoom);
		// The summary is built from newValue because the preference still holds the old value
		// while this listener runs.
		preference.setSummary(LayoutLabels.effectLabel(this.activity, (String) newValue));
		return true;
	}

	final DrawerSortingPrefActivity activity;
}
