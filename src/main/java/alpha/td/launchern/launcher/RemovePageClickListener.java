/*
 * Click handler that deletes the workspace page holding the clicked view. It removes the page from
 * the screen map, the screen order and the view tree, then saves the new order through the model.
 */
package alpha.td.launchern.launcher;

import android.view.View;

final class RemovePageClickListener implements View.OnClickListener {

    final Workspace workspace;

    RemovePageClickListener(Workspace workspace) {
        this.workspace = workspace;
    }

    public void onClick(View view) {
        // The clicked view must sit exactly three parents below its CellLayout, or this cast
        // fails.
        CellLayout cellLayout = (CellLayout) view.getParent().getParent().getParent();
        long screenId = this.workspace.getScreenIdForPageIndex(this.workspace.indexOfChild(cellLayout));
        CellLayout screen = this.workspace.screens.get(Long.valueOf(screenId));
        this.workspace.screens.remove(Long.valueOf(screenId));
        this.workspace.screenOrder.remove(Long.valueOf(screenId));
        this.workspace.removeView(screen);
        this.workspace.launcher.getModel().updateScreenOrder(this.workspace.launcher, this.workspace.screenOrder);
    }
}
