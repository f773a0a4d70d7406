/*
 * Change handler for the sidebar-everywhere switch. It calls LauncherSetting.setDragHandleEnabled
 * only when the new value differs from dragHandleEnablePreference's checked state, and accepts
 * every change.
 */
package alpha.td.launchern.launcher.setting.pref;

import alpha.td.launchern.launcher.LauncherSetting;

import android.preference.Preference;

final class SidebarEverywhereChangeListener implements Preference.OnPreferenceChangeListener {
	SidebarEverywhereChangeListener(SidebarEverywherePrefActivity activity) {
		this.activity = activity;
	}

	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		// For example, true with dragHandleEnablePreference unchecked tracks and enables, while
		// true with it already checked does nothing.
		if (((Boolean) newValue).booleanValue()) {
			if (!activity.dragHandleEnablePreference.isChecked()) {
				LauncherSetting.trackClick(preference);
				LauncherSetting.setDragHandleEnabled(this.activity, true);
			}
		} else if (activity.dragHandleEnablePreference.isChecked()) {
			LauncherSetting.trackClick(preference);
			LauncherSetting.setDragHandleEnabled(this.activity, false);
		}
		return true;
	}

	final SidebarEverywherePrefActivity activity;
}
