package alpha.td.launchern.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by BaseActivity for "alpha.td.launchern.broadcast.action_exit_launcher" (sent by
 * ExitLauncherClickListener): finishes the activity.
 */
final class ExitLauncherReceiver extends BroadcastReceiver {

	final BaseActivity activity;

	ExitLauncherReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.finish();
	}

}
