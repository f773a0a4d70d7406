/*
 * Holds a Launcher and calls its reload() each time run() is called, so the reload can be passed
 * wherever a Runnable is taken.
 */
package alpha.td.launchern.launcher;

final class LauncherReloadRunnable implements Runnable {
    final Launcher launcher;

    LauncherReloadRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Defers launcher.reload() until this runnable runs.
     */
    @Override
    public void run() {
        launcher.reload();
    }
}
