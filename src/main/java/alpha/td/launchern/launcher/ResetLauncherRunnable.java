package alpha.td.launchern.launcher;

/**
 * Posted task that calls Launcher.access$6100 without a launcher instance.
 */
final class ResetLauncherRunnable implements Runnable {
    @Override
    public final void run() {
        Launcher.access$6100();
    }
}
