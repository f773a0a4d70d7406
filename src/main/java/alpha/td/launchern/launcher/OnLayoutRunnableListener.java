/*
 * One-shot layout listener: on a global layout pass it runs the stored runnable and then
 * unregisters itself from the host's tree observer.
 */
package alpha.td.launchern.launcher;

import android.view.ViewTreeObserver;

final class OnLayoutRunnableListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Runnable runnable;
    private final AppsCustomizeTabHost host;
    final Launcher launcher;

    OnLayoutRunnableListener(Launcher launcher, Runnable runnable, AppsCustomizeTabHost host) {
        this.launcher = launcher;
        this.runnable = runnable;
        this.host = host;
    }

    public final void onGlobalLayout() {
        // If the runnable throws, the exception is swallowed and removal is skipped, so the
        // listener stays registered and runs again on the next layout pass.
        try {
            runnable.run();
            host.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } catch (Exception e) {
            try {
                String msg = "onGlobalLayout_" + e.getMessage();
            } catch (Exception ignored) {

            }
        }
    }
}
