/*
 * Dialog button callback that, on the positive button, asks the system to make
 * DeviceAdminHomeButtonReceiver a device administrator, with the answer returned to the hosting
 * activity.
 */
package alpha.td.launchern.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;

final class DeviceAdminPromptCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {

	private final Activity activity;

	DeviceAdminPromptCallback(Activity pActivity)
	{
		activity = pActivity;
	}

	@Override
	public final void onPositive(MaterialDialog dialog)
	{
		super.onPositive(dialog);
		// Any failure to build or start the request is swallowed, so such a tap has no further
		// effect here.
		try {
			ComponentName componentName = new ComponentName(activity.getApplicationContext(),
					DeviceAdminHomeButtonReceiver.class);
			Intent intent = new Intent("android.app.action.ADD_DEVICE_ADMIN");
			intent.putExtra("android.app.extra.DEVICE_ADMIN", componentName);
			// 3103 is the request code the activity's onActivityResult receives for this prompt.
			activity.startActivityForResult(intent, 3103);
		} catch (Exception e) {
		}
	}
}
