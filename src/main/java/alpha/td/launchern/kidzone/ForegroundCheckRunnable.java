/*
 * Runs every 200 ms on the service's handler. Each run closes system dialogs, takes a new
 * screen-dim wake lock if the current one is no longer held, and reads the top task's package. If
 * that package is the app's own, it calls enforceLock when a lock is requested. If it is any other
 * package that isn't allowed, it calls KidZoneActivity.start.
 */
package alpha.td.launchern.kidzone;

import android.content.Intent;
import android.os.PowerManager;

final class ForegroundCheckRunnable implements Runnable {
	final KidZoneService service;

	private final PowerManager powerManager;

	ForegroundCheckRunnable(KidZoneService svc, PowerManager manager) {
		service = svc;
		powerManager = manager;
	}

	public final void run() {
		service.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		// A new lock replaces the field only when the old one is not held, so repeated runs don't
		// stack acquisitions.
		if (!service.wakeLock.isHeld()) {
			service.wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "kids_lock");
			service.wakeLock.acquire();
		}
		String packageName = service.activityManager
				.getRunningTasks(1).get(0).topActivity.getPackageName();
		if (packageName.equals(service.getPackageName())) {
			if (service.lockRequested)
				KidZoneService.enforceLock(service);
		} else if (!KidZoneService.isAllowedPackage(service, packageName)) {
			KidZoneActivity.start(service);
		}
		// poll the foreground task again shortly
		service.handler.postDelayed(this, 200L);
	}
}
