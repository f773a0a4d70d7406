/*
 * After a successful check, it broadcasts the setting action, tells the activity that kid zone has
 * started, and opens the settings screen one second later through ShowSettingTask. A failed check
 * only shows a toast.
 */
package alpha.td.launchern.kidzone;

import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

final class StartCallback implements VerifyCallback {

	final KidZoneActivity activity;

	StartCallback(KidZoneActivity context) {
		activity = context;
	}

	@Override
	public final void onVerified() {
		activity.sendBroadcast(new Intent("alpha.td.launchern.kidszone.ACTION_TEMPLE_SETTING"));
		KidZoneActivity.onKidZoneStarted(activity);
		new Handler().postDelayed(new ShowSettingTask(this), 1000L);
	}

	@Override
	public final void onFailed() {
		Toast.makeText(activity, 2131624625, Toast.LENGTH_SHORT)
				.show();
	}
}
