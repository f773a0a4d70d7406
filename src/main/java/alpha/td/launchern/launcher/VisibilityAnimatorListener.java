/*
 * Keeps a view's visibility in step with its alpha while an animation runs. At the start the view
 * is forced visible and given a hardware layer. On each frame and at the end its visibility is
 * recalculated from alpha, and the layer is removed at the end.
 */
package alpha.td.launchern.launcher;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

final class VisibilityAnimatorListener implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

    View view;

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        VisibilityAnimatorListener.updateVisibility(this.view);
    }

    /**
     * Alpha below 0.01 hides the view, as GONE or INVISIBLE depending on
     * Workspace.useGoneVisibility, and alpha above 0.01 shows it. Exactly 0.01 changes nothing,
     * and visibility is set only when it differs.
     */
    public static void updateVisibility(View view) {
        int i;
        if (Workspace.useGoneVisibility) {
            i = View.GONE;
        } else {
            i = View.INVISIBLE;
        }
        if (view.getAlpha() < 0.01f && view.getVisibility() != i) {
            view.setVisibility(i);
        } else if (view.getAlpha() > 0.01f && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public VisibilityAnimatorListener(View view) {
        this.view = view;
    }

    /**
     * Nothing is needed on cancel, because Android still calls onAnimationEnd afterwards, which
     * restores the layer and visibility.
     */
    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
        this.view.setLayerType(View.LAYER_TYPE_NONE, null);
        VisibilityAnimatorListener.updateVisibility(this.view);
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationStart(Animator animator) {
        this.view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.view.setVisibility(View.VISIBLE);
    }
}
