package alpha.td.launchern.launcher;

final class WorkspaceRefreshRunnable2 implements Runnable {
    final Launcher launcher;

    WorkspaceRefreshRunnable2(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        // Ends the workspace refresh state when this posted task runs.
        launcher.workspace.setRefreshing(false);
    }
}
