/*
 * Runs when play time ends. It empties the service's allowed packages and re-adds only its own
 * package, broadcasts the times-up action, removes itself from its handler, and clears
 * timerRunning so a later start can set a new timer.
 */
package alpha.td.launchern.kidzone;

import android.content.Intent;
import android.os.Handler;

final class TimeUpRunnable implements Runnable {

	private final Handler handler;
	
	final TimerStartReceiver owner;

	TimeUpRunnable(TimerStartReceiver receiver, Handler handler) {
		owner = receiver;
		this.handler = handler;
	}

	@Override
	public final void run() {
		// once time is up only this app stays allowed
		owner.service.allowedPackages.clear();
		owner.service.allowedPackages.add(owner.service.getPackageName());
		owner.service.sendBroadcast(new Intent("alpha.td.launchern.kidszone.ACTION_TIMES_UP"));
		handler.removeCallbacks(this);
		owner.service.timerRunning = false;
		(new StringBuilder("handler time up")).append(owner.service.allowedPackages.size())
				.toString();
	}

}
