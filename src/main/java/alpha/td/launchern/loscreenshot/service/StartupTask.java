package alpha.td.launchern.loscreenshot.service;

import java.io.IOException;

/**
 * Opens the root shell that captureScreen writes its screencap command to. It runs on its own
 * thread because su may wait for the user to grant root. Without su the shell stays null, and the
 * next capture fails in captureScreen, which clears the running flag.
 */
final class StartupTask implements Runnable {
    final ScreenShotService service;

    StartupTask(ScreenShotService service) {
        this.service = service;
    }

    public final void run() {
        try {
            service.shell = Runtime.getRuntime().exec("su");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
