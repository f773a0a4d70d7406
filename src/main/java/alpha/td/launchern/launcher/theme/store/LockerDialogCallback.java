/*
 * Dialog button callback for a LockerInstalledView: on the positive button it runs the default
 * handling, then opens the package alpha.td.launchern.locker through PremiumChecker using the
 * view's context.
 */
package alpha.td.launchern.launcher.theme.store;

import alpha.td.launchern.launcher.util.PremiumChecker;

import android.content.Context;

final class LockerDialogCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {

	final LockerInstalledView lockerView;

	LockerDialogCallback(LockerInstalledView instance) {
		lockerView = instance;
	}

	@Override
	public final void onPositive(com.afollestad.materialdialogs.MaterialDialog mAlertDialog) {
		super.onPositive(mAlertDialog);
		PremiumChecker.openPackage((Context) lockerView.context, "alpha.td.launchern.locker");
	}
}
