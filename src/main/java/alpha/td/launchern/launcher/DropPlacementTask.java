/*
 * Alarm callback that reorders a cell layout to make room for a dragged item. It snaps the drag
 * view's visual centre to the nearest x by y area and records that cell as the last reorder
 * position. It then asks the target layout to performReorder there and draws the drop outline at
 * the cell and span the reorder returned.
 */
package alpha.td.launchern.launcher;

import android.view.View;

final class DropPlacementTask implements FolderCallback {

    float[] position;
    int spanX;
    int spanY;
    DragView dragInfo;
    int x;
    int y;
    final Workspace workspace;
    View view;

    public DropPlacementTask(Workspace workspace, float[] position, int x, int y, int spanX, int spanY, DragView dragInfo, View view) {
        this.workspace = workspace;
        this.position = position;
        this.x = x;
        this.y = y;
        this.spanX = spanX;
        this.spanY = spanY;
        this.view = view;
        this.dragInfo = dragInfo;
    }

    @Override
    public final void onAlarm() {
        // performReorder fills this with the span it actually granted, which can differ from spanX
        // by spanY.
        int spanXY[] = new int[2];
        this.workspace.targetCell = Workspace.findNearestArea((int) this.workspace.dragViewVisualCenter[0], (int) this.workspace.dragViewVisualCenter[1], this.x, this.y, this.workspace.dragTargetLayout, this.workspace.targetCell);
        // lastReorderX and lastReorderY hold the nearest cell from before the reorder, not the
        // reordered result.
        this.workspace.lastReorderX = this.workspace.targetCell[0];
        this.workspace.lastReorderY = this.workspace.targetCell[1];
        this.workspace.targetCell = this.workspace.dragTargetLayout.performReorder((int) this.workspace.dragViewVisualCenter[0], (int) this.workspace.dragViewVisualCenter[1], this.x, this.y, this.spanX, this.spanY, this.view, this.workspace.targetCell, spanXY, 0);
        // A negative coordinate means no placement was found, so the layout's temporary
        // arrangement is reverted. Drag mode 3 is set only on success.
        if (this.workspace.targetCell[0] >= 0 && this.workspace.targetCell[1] >= 0) {
            this.workspace.setDragMode(3);
        } else {
            this.workspace.dragTargetLayout.revertTempState();
        }
        // resize is true when the granted span differs from the requested one, e.g. asking for 2
        // by 2 and getting 2 by 1.
        boolean resize = spanXY[0] != this.spanX || spanXY[1] != this.spanY;
        this.workspace.dragTargetLayout.visualizeDropLocation(this.view, this.workspace.dragOutline, this.workspace.targetCell[0], this.workspace.targetCell[1], spanXY[0], spanXY[1], resize, this.dragInfo.getDragVisualizeOffset(), this.dragInfo.getDragRegion());
    }
}
