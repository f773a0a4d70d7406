/*
 * Starts the play timer once per run. If no timer is running, it sets timerRunning, reads
 * config_time as minutes, and posts a TimeUpRunnable on a new Handler.
 */
package alpha.td.launchern.kidzone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

final class TimerStartReceiver extends BroadcastReceiver {
	final KidZoneService service;

	TimerStartReceiver(KidZoneService svc) {
		service = svc;
	}

	public final void onReceive(Context context, Intent intent) {
		if (!service.timerRunning) {
			service.timerRunning = true;
			// configured play time in minutes
			int time = Integer.parseInt(context.getSharedPreferences(
					"Kids_Zone", Context.MODE_MULTI_PROCESS).getString(
					"config_time", "30"));
			if (time > 0) {
				final Handler handler = new Handler();
				// With the default "30", the delay is 60000 * 30 = 1,800,000 ms. Zero or a
				// negative value posts nothing but leaves timerRunning true.
				handler.postDelayed(new TimeUpRunnable(this, handler),
						60000 * time);
				(new StringBuilder("begin delay ")).append(time).toString();
			}
		}
	}
}
