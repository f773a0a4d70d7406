/*
 * Starts a cleanup run on the tool view when tapped, but ignores taps while that view's running
 * flag is set.
 */
package alpha.td.launchern.slidingmenu;

import android.view.View;

final class CleanupClickListener implements View.OnClickListener {
    final CleanupToolView view;

    CleanupClickListener(CleanupToolView cleanupTool) {
        this.view = cleanupTool;
    }

    @Override
    public final void onClick(View v) {
        if (!this.view.running) {
            this.view.runCleanup();
        }
    }
}
