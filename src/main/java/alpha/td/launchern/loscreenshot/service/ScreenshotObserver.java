/*
 * Watches the screenshot directory and opens a preview once a screenshot file stops changing.
 * Every write event for a matching name records the full path on the service; the last event
 * decides what is shown.
 */
package alpha.td.launchern.loscreenshot.service;

import android.os.FileObserver;
import android.os.Handler;

final class ScreenshotObserver extends FileObserver {
    private String dirPath = "";
    private Runnable hideTask;
    private Handler handler;
    final ScreenShotService service;

    public ScreenshotObserver(ScreenShotService service, String dir) {
        super(dir, FileObserver.MODIFY | FileObserver.CLOSE_WRITE);
        this.service = service;
        this.dirPath = dir;
        hideTask = new ShowScreenshotTask(service);
        // The Handler binds to the looper of the thread that builds it, so hideTask runs there,
        // not on the FileObserver thread.
        handler = new Handler();
    }

    public final void onEvent(int event, String path) {
        // Names starting "Screenshot" or "LOScreenshot" count; a null path or any other file is
        // ignored.
        if (path != null && (path.startsWith("Screenshot") || path.startsWith("LOScreenshot"))) {
            service.lastPath = dirPath + path;
            switch (event) {
                case FileObserver.MODIFY:
                    // A further write cancels a pending preview, so it waits until writing
                    // settles.
                    handler.removeCallbacks(hideTask);
                    break;
                case FileObserver.CLOSE_WRITE:
                    // The preview opens 500 ms after the file is closed, unless a later MODIFY
                    // cancels it first.
                    handler.postDelayed(hideTask, 500L);
                    if (path.startsWith("Screenshot")) {
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
