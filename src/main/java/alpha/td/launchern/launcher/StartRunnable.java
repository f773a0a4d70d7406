/*
 * When run, tells the launcher's workspace that the launcher has started; the workspace must exist
 * by then.
 */
package alpha.td.launchern.launcher;

final class StartRunnable implements Runnable {
    final Launcher launcher;

    StartRunnable(Launcher launcher){
        this.launcher = launcher;
    }
    
    public void run() {
        launcher.workspace.onLauncherStarted();
    }
}
