/*
 * Click handler for the transparent-handle checkbox. It maps the checked state to an opacity (0
 * when checked, 100 when not), saves it, and moves the opacity seek bar to match.
 */
package alpha.td.launchern.launcher.setting.pref;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.preference.Preference;

final class DragHandleTransparentClickListener implements Preference.OnPreferenceClickListener {
	DragHandleTransparentClickListener(SidebarInlauncherAndEverywherePrefActivity inlauncherAndEverywherePrefActivity) {
		activity = inlauncherAndEverywherePrefActivity;
	}

	public final boolean onPreferenceClick(Preference preference) {
		int opacity;
		// A click listener runs after the checkbox has toggled, so this reads the state the user
		// just chose.
		if (activity.handleTransparentPref.isChecked()) {
			opacity = 0;
		} else {
			opacity = 100;
		}
		SettingsPrefs.setDragHandleOpacity(activity, opacity);
		if (activity.handleOpacityPref != null)
			activity.handleOpacityPref.setValue(opacity);
		return false;
	}

	final SidebarInlauncherAndEverywherePrefActivity activity;
}
