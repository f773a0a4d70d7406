/*
 * Snaps the workspace to the stored page, then posts the stored action on the workspace after
 * Launcher.pageSnapDelay; it does nothing while the workspace is null.
 */
package alpha.td.launchern.launcher;

final class DelayedPageRunnable implements Runnable {
    private final int page;
    private final Runnable action;
    final Launcher launcher;

    DelayedPageRunnable(Launcher launcher, int page, Runnable action){
        this.launcher = launcher;
        this.page = page;
        this.action = action;
    }
    
    public void run() {
        if (launcher.workspace != null) {
            launcher.workspace.snapToPage(page);
            launcher.workspace.postDelayed(action, Launcher.pageSnapDelay);
        }
    }
}
