/*
 * Runs when a swiped row has finished sliding out. It starts a second animation that shrinks the
 * row's height to 1 pixel, and attaches listeners that apply each height step and finish the
 * dismissal. The row is also queued on the owner's pending list for the final batch report.
 */
package alpha.td.launchern.sidebar.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

final class DismissAnimatorListener extends AnimatorListenerAdapter {
    final SwipeDismissTouchListener owner;
    private final View view;
    /**
     * Position handed to the owner's gate once the batch completes. It is taken from the owner
     * when the swipe began.
     */
    private final int position;

    DismissAnimatorListener(SwipeDismissTouchListener swipeDismissTouchListener, View view, int i) {
        super();
        this.owner = swipeDismissTouchListener;
        this.view = view;
        this.position = i;
    }

    public final void onAnimationEnd(Animator animator) {
        ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
        // The height is read before the view shrinks. DismissEndListener uses it later to restore
        // the view's height.
        int height = this.view.getHeight();
        ValueAnimator duration = ValueAnimator.ofInt(height, 1).setDuration(this.owner.animDuration);
        duration.addListener(new DismissEndListener(this.owner, height));
        duration.addUpdateListener(new HeightUpdateListener(this.owner, layoutParams, this.view));
        // The entry is queued before start() so it is already counted when the last collapse ends
        // and the owner's pending list is drained.
        this.owner.pendingDismissals.add(new PendingDismissal(this.owner, this.position, this.view));
        duration.start();
    }

}
