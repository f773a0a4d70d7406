/*
 * Listener for a transition that fades one view out. At start it flips the paged view's
 * visibility. At end it hides the from and to views, signals transition end, runs the optional end
 * action, and drops hardware layers. It then restores the paged view's children and the second
 * view's transform, reloads the current page and finishes the apps-content transition.
 */
package alpha.td.launchern.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class FadeOutListener extends AnimatorListenerAdapter {
    private final boolean animate;
    private final View extraView;
    private final Runnable endAction;
    private final View secondView;
    private final View thirdView;
    private final View fourthView;
    private final AppsCustomizePagedView pagedView;
    private final View fromView;
    private final View toView;
    final Launcher launcher;

    FadeOutListener(Launcher launcher, AppsCustomizePagedView pagedView, View fromView, View toView, boolean animate, View extraView,
                           Runnable endAction, View secondView, View thirdView, View fourthView) {
        this.launcher = launcher;
        this.pagedView = pagedView;
        this.fromView = fromView;
        this.toView = toView;
        this.animate = animate;
        this.extraView = extraView;
        this.endAction = endAction;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
    }

    public final void onAnimationStart(Animator animator) {
        // This toggles rather than sets visibility: VISIBLE becomes GONE, and GONE or INVISIBLE
        // becomes VISIBLE.
        pagedView.setVisibility(pagedView.getVisibility() == View.VISIBLE?View.GONE:View.VISIBLE);
    }

    public final void onAnimationEnd(Animator animator) {
        fromView.setVisibility(View.INVISIBLE);
        toView.setVisibility(View.GONE);
        // Transition end is dispatched only to the to view and the extra view; the from view gets
        // no callback.
        Launcher.dispatchTransitionEnd(launcher, toView, animate, true);
        Launcher.dispatchTransitionEnd(launcher, extraView, animate, true);
        if(endAction != null) {
            endAction.run();
        }

        // Layers are reset to NONE once the animation is over; fromView must be non-null, while
        // the other three views may be null.
        fromView.setLayerType(View.LAYER_TYPE_NONE, null);
        if(secondView != null) {
            secondView.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        if(thirdView != null) {
            thirdView.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        if(fourthView != null) {
            fourthView.setLayerType(View.LAYER_TYPE_NONE, null);
        }

        // The content and every child are made visible again, so the page shows in full after the
        // fade.
        pagedView.setContentVisible(true);
        int count = pagedView.getChildCount();

        for(int i = 0; i < count; ++i) {
            pagedView.getChildAt(i).setVisibility(View.VISIBLE);
        }

        // The second view's translation and alpha return to their rest values, so a later
        // transition starts from a clean state.
        if(secondView != null) {
            secondView.setTranslationX(0.0F);
            secondView.setTranslationY(0.0F);
            secondView.setAlpha(1.0F);
        }

        // Page loading and finishTransition come last, after the views and layers have been
        // restored.
        pagedView.loadPage(pagedView.getCurrentPageIndex());
        launcher.appsCustomizeContent.finishTransition();
    }
}
