package alpha.td.launchern.launcher.setting.pref;

final class GestureDialogCallback extends com.afollestad.materialdialogs.k {
	GestureDialogCallback(GestureAndButtonsPrefActivity activity, int dialogMode) {
		this.activity = activity;
		this.dialogMode = dialogMode;
	}

	public final void a(com.afollestad.materialdialogs.MaterialDialog materialDialog) {
		super.a(materialDialog);
		// Passes the activity twice, along with the dialogMode fixed when this callback was built.
		GestureAndButtonsPrefActivity.onDeactivateConfirmed(this.activity, this.activity, this.dialogMode);
	}

	final GestureAndButtonsPrefActivity activity;
	private final int dialogMode;
}
