/*
 * Runnable that asks the workspace's launcher to reload the whole workspace when it runs.
 */
package alpha.td.launchern.launcher;

final class ReloadRunnable implements Runnable {

    final Workspace workspace;

    ReloadRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    public final void run() {
        this.workspace.launcher.reloadWorkspace();
    }
}
