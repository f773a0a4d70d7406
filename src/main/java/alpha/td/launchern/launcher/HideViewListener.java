/*
 * End listener for a hide animation. It sets the first view to GONE, signals transition end to
 * both views and runs the optional end action. It then finishes the apps-content transition and
 * resets the paged view's static state.
 */
package alpha.td.launchern.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideViewListener extends AnimatorListenerAdapter {
    private final View firstView;
    private final boolean animate;
    private final View secondView;
    private final Runnable endAction;
    final Launcher launcher;

    HideViewListener(Launcher launcher, View firstView, boolean animate, View secondView, Runnable endAction) {
        this.launcher = launcher;
        this.firstView = firstView;
        this.animate = animate;
        this.secondView = secondView;
        this.endAction = endAction;
    }

    public final void onAnimationEnd(Animator animator) {
        // The view goes GONE before the end callbacks run, so they already see it hidden.
        firstView.setVisibility(View.GONE);
        Launcher.dispatchTransitionEnd(launcher, firstView, animate, true);
        Launcher.dispatchTransitionEnd(launcher, secondView, animate, true);
        // The end action is optional and runs before the apps-content transition is finished.
        if(endAction != null) {
            endAction.run();
        }

        launcher.appsCustomizeContent.finishTransition();
        AppsCustomizePagedView pagedView = launcher.appsCustomizeContent;
        AppsCustomizePagedView.resetState();
    }
}
