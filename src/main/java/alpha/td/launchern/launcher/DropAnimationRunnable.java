/*
 * Deferred step that finishes a drop. It calls finishDrop with the captured view, drag object and
 * animate and instant flags, then clears the workspace's drop state.
 */
package alpha.td.launchern.launcher;

import android.view.View;

final class DropAnimationRunnable implements Runnable {

    final Workspace workspace;
    private final boolean instant;
    private final View view;
    private final boolean animate;
    private final DragObject dragInfo;

    DropAnimationRunnable(Workspace workspace, View view, DragObject dragObject, boolean animate, boolean instant) {
        this.workspace = workspace;
        this.view = view;
        this.dragInfo = dragObject;
        this.animate = animate;
        this.instant = instant;
    }

    public final void run() {
        this.workspace.finishDrop(this.view, this.dragInfo, this.animate, this.instant);
        // Clearing runs second, after finishDrop has used the same workspace.
        Workspace.clearDropState(this.workspace);
    }
}
