/*
 * On click, requests pattern verification with an UnlockDialogCallback and dismisses its dialog at
 * once, without waiting for the result.
 */
package alpha.td.launchern.kidzone;

import alpha.td.launchern.launcher.dialog.LauncherDialog;

import android.view.View;

final class UnlockClickListener implements View.OnClickListener {
	final KidZoneActivity activity;

	private final LauncherDialog dialog;

	UnlockClickListener(KidZoneActivity context, LauncherDialog dlg) {
		activity = context;
		dialog = dlg;
	}

	public final void onClick(View v) {
		KidZoneActivity.requestVerification(activity, new UnlockDialogCallback(this));
		dialog.dismiss();
	}
}
