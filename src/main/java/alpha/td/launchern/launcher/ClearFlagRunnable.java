/*
 * Runnable that unblocks the launcher by calling setLauncherBlocked(false) on the workspace's
 * launcher when it runs.
 */
package alpha.td.launchern.launcher;

final class ClearFlagRunnable implements Runnable {

    final Workspace workspace;

    ClearFlagRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    public final void run() {
        this.workspace.launcher.setLauncherBlocked(false);
    }
}
