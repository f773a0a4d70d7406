/*
 * Change handler for the drag_handle_enable switch. It pushes the new on/off value to
 * LauncherSetting.setDragHandleEnabled only when that value differs from the switch's checked
 * state, and always lets the change be saved.
 */
package alpha.td.launchern.launcher.setting.pref;

import alpha.td.launchern.launcher.LauncherSetting;

import android.preference.Preference;

final class DragHandleEnableChangeListener implements Preference.OnPreferenceChangeListener {
	DragHandleEnableChangeListener(SidebarInlauncherAndEverywherePrefActivity inlauncherAndEverywherePrefActivity) {
		activity = inlauncherAndEverywherePrefActivity;
	}

	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		// A change listener runs before the switch updates, so isChecked still holds the old
		// value. For example, turning on an unchecked switch tracks and enables, while true on a
		// checked switch does nothing.
		if (((Boolean) newValue).booleanValue()) {
			if (!activity.handleEnablePref.isChecked()) {
				LauncherSetting.trackClick(preference);
				LauncherSetting.setDragHandleEnabled(this.activity, true);
			}
			return true;
		}
		if (activity.handleEnablePref.isChecked()) {
			LauncherSetting.trackClick(preference);
			LauncherSetting.setDragHandleEnabled(this.activity, false);
		}
		return true;
	}

	final SidebarInlauncherAndEverywherePrefActivity activity;
}
