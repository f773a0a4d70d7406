/*
 * Defers a call to the launcher's updateState with the boolean captured at construction.
 */
package alpha.td.launchern.launcher;

final class SetBooleanRunnable implements Runnable {
    final private boolean flag;
    final Launcher launcher;

    SetBooleanRunnable(Launcher launcher, boolean state){
        this.launcher = launcher;
        flag = state;
    }
    
    public void run() {
        launcher.updateState(flag);
    }
}
