/*
 * Change handler for the drawer mode list. It records the chosen mode on the activity, flags
 * settings as changed, and enables quickA_ZBar only in mode 0.
 */
package alpha.td.launchern.launcher.setting.pref;

import alpha.td.launchern.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import alpha.td.launchern.launcher.LauncherSetting;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

final class DrawerSortingColumnChangeListener implements Preference.OnPreferenceChangeListener {
	DrawerSortingColumnChangeListener(DrawerSortingPrefActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		LauncherSetting.trackChange(preference, newValue);
		int mode = Integer.parseInt((String) newValue);
		// Mode 3 first launches DraggableGridViewPagerTestActivity. Unless the activity's
		// drawerMode is already 3, the change is then rejected by returning false, and nothing
		// below runs.
		if (mode == 3) {
			DraggableGridViewPagerTestActivity.launchForResult(this.activity);
			if (this.activity.drawerMode != 3 ) {
				return false;
			}
		}
		this.activity.drawerMode = mode;
		LauncherSetting.setChanged(true);
		CheckBoxPreference preference2 = this.activity.quickA_ZBar;
		// For example, choosing mode 0 enables quickA_ZBar, while choosing mode 1 disables it.
		boolean check = (this.activity.drawerMode == 0);
		preference2.setEnabled(check);
		return true;
	}

	final DrawerSortingPrefActivity activity;
}
