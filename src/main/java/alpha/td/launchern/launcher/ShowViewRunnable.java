/*
 * Runnable that makes an optional view visible and then runs an optional callback. Either one may
 * be null and is then skipped, and the view is shown before the callback runs.
 */
package alpha.td.launchern.launcher;

import android.view.View;

final class ShowViewRunnable implements Runnable {

    final Workspace workspace;
    private final Runnable callback;
    private final View view;

    ShowViewRunnable(Workspace workspace, View view, Runnable runnable) {
        this.workspace = workspace;
        this.view = view;
        this.callback = runnable;
    }

    public final void run() {
        if (this.view != null) {
            this.view.setVisibility(View.VISIBLE);
        }
        if (this.callback != null) {
            this.callback.run();
        }
    }
}
