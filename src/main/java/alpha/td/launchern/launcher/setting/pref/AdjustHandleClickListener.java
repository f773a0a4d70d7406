/*
 * Click handler for the adjust-handle entry. It records the click, then builds a DragHandle over
 * the owning activity and shows it.
 */
package alpha.td.launchern.launcher.setting.pref;

import alpha.td.launchern.launcher.LauncherSetting;
import alpha.td.launchern.sidebar.ui.DragHandle;

import android.preference.Preference;

final class AdjustHandleClickListener implements Preference.OnPreferenceClickListener {
	AdjustHandleClickListener(SidebarInlauncherAndEverywherePrefActivity inlauncherAndEverywherePrefActivity) {
		activity = inlauncherAndEverywherePrefActivity;
	}

	public final boolean onPreferenceClick(Preference preference) {
		LauncherSetting.trackClick(preference);
		// The handle is stored on the activity so that its onConfigurationChanged can reload the
		// handle's bounds while the handle is attached.
		activity.handleDialog = new DragHandle(activity);
		activity.handleDialog.show();
		return false;
	}

	final SidebarInlauncherAndEverywherePrefActivity activity;
}
