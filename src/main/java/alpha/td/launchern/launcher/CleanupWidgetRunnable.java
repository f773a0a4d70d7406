package alpha.td.launchern.launcher;

import alpha.td.launchern.cleanupwidget.MemoryInfo;

final class CleanupWidgetRunnable implements Runnable {
    final Launcher launcher;

    CleanupWidgetRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        // Trims memory through MemoryInfo when this posted task runs.
        MemoryInfo.trimMemory(launcher);
    }
}
