/*
 * Opens the ScreenShotShow preview for the path the observer recorded last.
 */
package alpha.td.launchern.loscreenshot.service;

import alpha.td.launchern.loscreenshot.ScreenShotShow;

import android.content.Intent;

final class ShowScreenshotTask implements Runnable {
    final ScreenShotService service;

    ShowScreenshotTask(ScreenShotService service) {
        this.service = service;
    }

    public final void run() {
        Intent intent = new Intent(service.getApplicationContext(), ScreenShotShow.class);
        // lastPath is read when the task runs, so it is the newest matching file.
        intent.putExtra("filePath", service.lastPath);
        // Starting an activity from a service context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(intent);
    }
}
