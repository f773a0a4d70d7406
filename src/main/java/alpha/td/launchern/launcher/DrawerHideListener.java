/*
 * Hides and empties the overlay frame that held the old drawer pages when their fade-out ends or
 * is cancelled.
 */
package alpha.td.launchern.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class DrawerHideListener extends AnimatorListenerAdapter {
    final DrawerTransitionRunnable runner;

    DrawerHideListener(final DrawerTransitionRunnable runner) {
        this.runner = runner;
    }

    private void resetContainer() {
        this.runner.tabHost.contentFrame.setVisibility(View.GONE);
        // Cleanup on remove is off only for this removal and then set back to true, the same
        // wrapping DrawerTransitionRunnable uses when it moves the pages out.
        PagedViewWidget.setCleanupOnRemove(false);
        this.runner.tabHost.contentFrame.removeAllViews();
        PagedViewWidget.setCleanupOnRemove(true);
    }

    public final void onAnimationCancel(final Animator animator) {
        this.resetContainer();
    }

    public final void onAnimationEnd(final Animator animator) {
        this.resetContainer();
    }
}
