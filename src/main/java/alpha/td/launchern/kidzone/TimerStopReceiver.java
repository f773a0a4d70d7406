/*
 * On its broadcast, removes the service's pending checkTask from the service handler; the time-up
 * task, posted on its own handler, is not affected.
 */
package alpha.td.launchern.kidzone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TimerStopReceiver extends BroadcastReceiver {
	final KidZoneService service;

	TimerStopReceiver(KidZoneService svc) {
		service = svc;
	}

	public final void onReceive(Context context, Intent intent) {
		service.handler.removeCallbacks(service.checkTask);
	}
}
