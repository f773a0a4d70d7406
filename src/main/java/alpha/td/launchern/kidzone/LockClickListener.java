/*
 * On click, asks the activity to verify the pattern, passing an UnlockCallback that hides the
 * unlock view on success.
 */
package alpha.td.launchern.kidzone;

import android.view.View;

final class LockClickListener implements View.OnClickListener {
	final KidZoneActivity activity;

	LockClickListener(KidZoneActivity context) {
		activity = context;
	}

	public final void onClick(View v) {
		KidZoneActivity.requestVerification(activity, new UnlockCallback(this));
	}
}
