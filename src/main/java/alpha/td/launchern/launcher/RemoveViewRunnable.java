/*
 * Deferred removal: when run, it detaches the stored child view from the stored parent group, for
 * callers that need the removal to happen later.
 */
package alpha.td.launchern.launcher;

import android.view.View;
import android.view.ViewGroup;

final class RemoveViewRunnable implements Runnable {
    private final ViewGroup parent;
    private final View child;
    final Launcher launcher;

    RemoveViewRunnable(Launcher launcher, ViewGroup parent, View child) {
        this.launcher = launcher;
        this.parent = parent;
        this.child = child;
    }

    public final void run() {
        parent.removeView(child);
    }
}
