/*
 * On any broadcast it is registered for, shows the activity's unlock view if one exists, then
 * opens the exit dialog whether or not a view exists.
 */
package alpha.td.launchern.kidzone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ActivityShowReceiver extends BroadcastReceiver {
	final KidZoneActivity activity;

	ActivityShowReceiver(KidZoneActivity context) {
		activity = context;
	}

	public final void onReceive(Context context, Intent intent) {
		if (activity.unlockView != null)
			activity.unlockView.setVisibility(View.VISIBLE);
		activity.showExitDialog();
	}
}
