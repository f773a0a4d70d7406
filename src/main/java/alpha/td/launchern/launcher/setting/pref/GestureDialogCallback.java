/*
 * Positive-button callback for a MaterialDialog shown from GestureAndButtonsPrefActivity. After
 * the default handling, it passes the activity (twice) and the dialog mode given at construction
 * to onDeactivateConfirmed.
 */
package alpha.td.launchern.launcher.setting.pref;

final class GestureDialogCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
	GestureDialogCallback(GestureAndButtonsPrefActivity activity, int dialogMode) {
		this.activity = activity;
		this.dialogMode = dialogMode;
	}

	public final void onPositive(com.afollestad.materialdialogs.MaterialDialog materialDialog) {
		super.onPositive(materialDialog);
		GestureAndButtonsPrefActivity.onDeactivateConfirmed(this.activity, this.activity, this.dialogMode);
	}

	final GestureAndButtonsPrefActivity activity;
	private final int dialogMode;
}
