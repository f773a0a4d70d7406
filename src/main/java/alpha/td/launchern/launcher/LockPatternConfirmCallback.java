/*
 * Dialog callback that starts ChooseLockPattern on a positive press when the stored request code
 * is 101. The constructor always sets 101, so every positive press takes that branch.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.locker.ChooseLockPattern;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

final class LockPatternConfirmCallback extends MaterialDialog.ButtonCallback {

	@Override
	public final void onPositive(MaterialDialog dialog) {
		super.onPositive(dialog);
		// Any other code falls to default and does nothing.
		switch (requestCode) {
		case 101:
			ChooseLockPattern.start(context);
			break;
		default:
			break;
		}
	}

	private final Context context;
	private final int requestCode;

	LockPatternConfirmCallback(Context context1) {
		super();
		requestCode = 101;
		context = context1;
	}
}
