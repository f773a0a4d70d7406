/*
 * Deferred reset that reloads gesture flags and resets workspace state, but only while a reset is
 * pending and the workspace is not in OVERVIEW.
 */
package alpha.td.launchern.launcher;

final class ResetRunnable implements Runnable {

    final Workspace workspace;

    ResetRunnable(Workspace workspace) {
        this.workspace = workspace;
    }

    public final void run() {
        if (this.workspace.resetPending && this.workspace.state != ScreenState.OVERVIEW) {
            Workspace.reloadGestureFlags();
            this.workspace.resetState();
        }
    }
}
