/*
 * Dismisses a cling, records the dismissal under the given preference key on a background thread,
 * and then runs the optional callback on the current thread.
 */
package alpha.td.launchern.launcher;

final class DismissClingRunnable implements Runnable {
    final private Cling cling;
    final private Runnable callback;
    final private String prefKey;
    final Launcher launcher;

    DismissClingRunnable(Launcher launcher, Cling cling, Runnable runnable, String str) {
        this.launcher = launcher;
        this.cling = cling;
        callback = runnable;
        prefKey = str;
    }
    
    public void run() {
        this.cling.dismiss();
        // The preference write is not awaited, so the callback may run before the value is
        // committed.
        new DismissClingThread(this, "dismissClingThread", this.prefKey).start();
        if (this.callback != null) {
            this.callback.run();
        }
    }
}
