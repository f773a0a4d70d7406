/*
 * Click handler that passes every click to the workspace's handleButtonClick, whichever view was
 * clicked.
 */
package alpha.td.launchern.launcher;

import android.view.View;

final class WorkspaceClickListener implements View.OnClickListener {

    final Workspace workspace;

    WorkspaceClickListener(Workspace workspace) {
        this.workspace = workspace;
    }

    public final void onClick(View view) {
        workspace.handleButtonClick();
    }
}
