/*
 * Wraps another verification callback so that on success and on failure alike, the wrapped
 * callback runs first and the dialog is dismissed afterwards.
 */
package alpha.td.launchern.kidzone;

import alpha.td.launchern.launcher.dialog.LauncherDialog;

final class DismissingCallback implements VerifyCallback {
	final KidZoneActivity activity;

	private final LauncherDialog dialog;

	private final VerifyCallback callback;

	DismissingCallback(KidZoneActivity context, VerifyCallback cb,
			LauncherDialog dialog) {
		activity = context;
		callback = cb;
		this.dialog = dialog;
	}

	@Override
	public final void onVerified() {
		callback.onVerified();
		dialog.dismiss();
	}

	@Override
	public final void onFailed() {
		callback.onFailed();
		dialog.dismiss();
	}
}
