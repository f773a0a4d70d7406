package alpha.td.launchern.launcher.setting.pref;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.k;

/**
 * Positive button of the "activate device admin" dialog: asks the system to enable the launcher's
 * device admin, answering to the settings screen under requestCode.
 */
final class DeviceAdminDialogCallback extends k {
	private final GestureAndButtonsPrefActivity activity;
	private final int requestCode;

	DeviceAdminDialogCallback(GestureAndButtonsPrefActivity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void a(MaterialDialog dialog) {
		super.a(dialog);
		GestureAndButtonsPrefActivity.requestDeviceAdmin(activity, activity, requestCode);
	}
}
