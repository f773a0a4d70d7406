/*
 * On click, applies the launcher settings through LauncherSetting, then refreshes the kid zone
 * activity's views, and only after both steps dismisses the dialog.
 */
package alpha.td.launchern.kidzone;

import alpha.td.launchern.launcher.LauncherSetting;
import alpha.td.launchern.launcher.dialog.LauncherDialog;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
	final KidZoneActivity activity;

	private final LauncherDialog dialog;

	ConfirmClickListener(KidZoneActivity context, LauncherDialog dialog) {
		activity = context;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		LauncherSetting.apply(activity);
		KidZoneActivity.refreshViews(activity);
		dialog.dismiss();
	}
}
