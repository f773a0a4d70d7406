package alpha.td.launchern.launcher;

final class WorkspaceRefreshEndRunnable implements Runnable {
    final Launcher launcher;

    WorkspaceRefreshEndRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        // Ends the workspace refresh state when this posted task runs.
        launcher.workspace.setRefreshing(false);
    }
}
