package alpha.td.launchern.launcher;

import android.view.ViewTreeObserver;

final class RemoveDrawListenerRunnable implements Runnable {
    final FirstDrawListener owner;
    private final ViewTreeObserver.OnDrawListener listener;

    RemoveDrawListenerRunnable(FirstDrawListener owner, ViewTreeObserver.OnDrawListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // The workspace or its observer may be gone by the time this runs. Then nothing is
        // removed.
        if (owner.launcher.workspace != null && owner.launcher.workspace.getViewTreeObserver() != null) {
            owner.launcher.workspace.getViewTreeObserver().removeOnDrawListener(listener);
        }
    }
}
