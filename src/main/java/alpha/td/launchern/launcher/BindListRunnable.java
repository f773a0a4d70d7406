/*
 * Wraps one call to the launcher's bindList with the stored list, so the call can be queued and
 * run later.
 */
package alpha.td.launchern.launcher;

import java.util.ArrayList;

final class BindListRunnable implements Runnable {
    final private ArrayList list;
    final Launcher launcher;

    BindListRunnable(Launcher launcher, ArrayList list){
        this.launcher = launcher;
        this.list =list;
    }
    
    public void run() {
        launcher.bindList(list);
    }
}
