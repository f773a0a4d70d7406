/*
 * Finishes a load in three ordered steps: restore the pending view state, mark the workspace as
 * loaded, then apply the pending bind state.
 */
package alpha.td.launchern.launcher;

final class PostLoadRunnable implements Runnable {
    final Launcher launcher;

    PostLoadRunnable(Launcher launcher1) {
        launcher = launcher1;
    }

    @Override
    public final void run() {
        launcher.restoreViewState(launcher.pendingViewState);
        Launcher.markWorkspaceLoaded(launcher);
        launcher.applyBindState(launcher.pendingBindState);
    }
}
