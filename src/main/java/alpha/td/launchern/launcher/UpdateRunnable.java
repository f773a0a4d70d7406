/*
 * Defers a call to the launcher's update method until the runnable is run.
 */
package alpha.td.launchern.launcher;

final class UpdateRunnable implements Runnable {
    final Launcher launcher;

    UpdateRunnable(Launcher launcher){
        this.launcher = launcher;
    }
    public void run() {
        launcher.update();
    }
}
