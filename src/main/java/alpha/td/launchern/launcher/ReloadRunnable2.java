package alpha.td.launchern.launcher;

final class ReloadRunnable2 implements Runnable {
    final Launcher launcher;

    ReloadRunnable2(Launcher launcher) {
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
