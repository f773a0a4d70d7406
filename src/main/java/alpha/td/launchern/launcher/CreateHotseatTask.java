/*
 * Alarm callback that shows the folder-creation ring on a cell layout. It hides any ring still
 * showing, creates a new FolderRingAnimator at the stored cell offset and shows it, lets the
 * layout show the folder-accept state, clears drag outlines, and sets the workspace drag mode to
 * 1.
 */
package alpha.td.launchern.launcher;

final class CreateHotseatTask implements FolderCallback {

    final Workspace workspace;
    CellLayout layout;
    int spanX;
    int spanY;

    public CreateHotseatTask(Workspace workspace, CellLayout cellLayout, int spanX, int spanY) {
        this.workspace = workspace;
        this.layout = cellLayout;
        this.spanX = spanX;
        this.spanY = spanY;
    }

    @Override
    public final void onAlarm() {
        if (workspace.folderRingAnimator != null) {
            workspace.folderRingAnimator.animateHide();
        }
        // The new animator replaces the shared workspace field, so the previous one is hidden
        // first to avoid leaving two rings on screen.
        workspace.folderRingAnimator = new FolderRingAnimator(workspace.launcher, null);
        workspace.folderRingAnimator.setOffset(this.spanX, this.spanY);
        workspace.folderRingAnimator.setCellLayout(this.layout);
        workspace.folderRingAnimator.animateShow();
        this.layout.showFolderAccept(workspace.folderRingAnimator);
        this.layout.clearDragOutlines();
        workspace.setDragMode(1);
    }
}
