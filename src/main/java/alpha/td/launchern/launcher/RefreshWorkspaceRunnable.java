/*
 * Defers a call to the launcher's refreshWorkspace until the runnable is run.
 */
package alpha.td.launchern.launcher;

final class RefreshWorkspaceRunnable implements Runnable {
    final Launcher launcher;

    RefreshWorkspaceRunnable(Launcher launcher){
        this.launcher = launcher;
    }
    
    public void run() {
        launcher.refreshWorkspace();
    }
}
