/*
 * Click handler that records the click, creates a DragHandle for SidebarEverywherePrefActivity,
 * stores it in the activity's sidebarView field and shows it. It returns false so default click
 * handling continues.
 */
package alpha.td.launchern.launcher.setting.pref;

import alpha.td.launchern.launcher.LauncherSetting;
import alpha.td.launchern.sidebar.ui.DragHandle;

import android.preference.Preference;

final class SidebarEverywhereDialogClickListener implements Preference.OnPreferenceClickListener {
	SidebarEverywhereDialogClickListener(SidebarEverywherePrefActivity everywherePrefActivity) {
		activity = everywherePrefActivity;
	}

	public final boolean onPreferenceClick(Preference preference) {
		LauncherSetting.trackClick(preference);
		activity.sidebarView = new DragHandle(this.activity);
		activity.sidebarView.show();
		return false;
	}

	final SidebarEverywherePrefActivity activity;
}
