package alpha.td.launchern.launcher.setting.pref;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Positive button of the "activate device admin" dialog: asks the system to enable the launcher's
 * device admin, answering to the settings screen under requestCode.
 */
final class DeviceAdminDialogCallback extends MaterialDialog.ButtonCallback {
	private final GestureAndButtonsPrefActivity activity;
	private final int requestCode;

	DeviceAdminDialogCallback(GestureAndButtonsPrefActivity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void onPositive(MaterialDialog dialog) {
		super.onPositive(dialog);
		GestureAndButtonsPrefActivity.requestDeviceAdmin(activity, activity, requestCode);
	}
}
