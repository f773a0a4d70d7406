/*
 * Click handler that snaps the workspace to the page whose index is one less than the current
 * page.
 */
package alpha.td.launchern.launcher;

import android.view.View;

final class PreviousPageClickListener implements View.OnClickListener {

    final Workspace workspace;

    PreviousPageClickListener(Workspace workspace) {
        this.workspace = workspace;
    }

    public void onClick(View view) {
        this.workspace.snapToPage(this.workspace.getCurrentPage() - 1);
    }
}
