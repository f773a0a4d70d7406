/*
 * Dialog button callback: after the base-class handling, a positive press runs
 * LauncherSetting.performClear with the captured Context, and other buttons get only the base
 * behaviour.
 */
package alpha.td.launchern.launcher;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

final class ClearConfirmCallback extends MaterialDialog.ButtonCallback {

	@Override
	public final void onPositive(MaterialDialog dialog) {
		super.onPositive(dialog);
		LauncherSetting.performClear(context);
	}

	private final Context context;

	ClearConfirmCallback(Context context1) {
		super();
		context = context1;
	}
}
