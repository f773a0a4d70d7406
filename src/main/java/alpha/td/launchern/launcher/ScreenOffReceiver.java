package alpha.td.launchern.launcher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the given activity when the screen goes off, so that a screen showing hidden apps or
 * their settings is not left open behind the lock screen. Register it for ACTION_SCREEN_OFF.
 */
public final class ScreenOffReceiver extends BroadcastReceiver {
	private final Activity activity;

	public ScreenOffReceiver(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
			activity.finish();
		}
	}
}
