/*
 * Run by the auto-stop timer: announces the stop, clears the on preference and stops the service.
 */
package alpha.td.launchern.loscreenshot.service;

import android.content.Intent;

final class StopServiceTask implements Runnable {
    final ScreenShotService service;

    StopServiceTask(ScreenShotService service) {
        this.service = service;
    }

    public final void run() {
        // Broadcast before stopping so receivers learn the service is ending.
        service.sendBroadcast(new Intent("alpha.td.launchern.util.ACTION_STOP_SCREENSHOT_SERVICE"));
        service.prefs.edit().putBoolean(ScreenShotService.prefKey, false).commit();
        Intent intent = new Intent(this.service, ScreenShotService.class);
        service.stopService(intent);
    }
}
