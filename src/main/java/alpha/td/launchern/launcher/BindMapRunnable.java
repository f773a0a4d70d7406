/*
 * Wraps a call to the launcher's bindItemMap with the stored HashMap, so the binding can run
 * later.
 */
package alpha.td.launchern.launcher;

import java.util.HashMap;

final class BindMapRunnable implements Runnable {
    final private HashMap map;
    final Launcher launcher;

    BindMapRunnable(Launcher launcher, HashMap map){
        this.launcher = launcher;
        this.map = map;
    }
    
    public void run() {
        launcher.bindItemMap(map);
    }
}
