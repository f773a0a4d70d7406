/*
 * Once verified, it stops KidZoneService, tells the activity that kid zone stopped, and refreshes
 * its views, in that order. A failed check only shows a toast.
 */
package alpha.td.launchern.kidzone;

import android.widget.Toast;

final class StopServiceCallback implements VerifyCallback {
	final KidZoneActivity activity;

	StopServiceCallback(KidZoneActivity context) {
		activity = context;
	}

	@Override
	public final void onVerified() {
		KidZoneService.stop(activity);
		KidZoneActivity.onKidZoneStopped(activity);
		KidZoneActivity.refreshViews(activity);
	}

	@Override
	public final void onFailed() {
		Toast.makeText(activity, 2131624625, Toast.LENGTH_SHORT)
				.show();
	}
}
