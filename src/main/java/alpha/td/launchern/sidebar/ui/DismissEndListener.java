/*
 * Ends one row collapse. When the owner's count of in-flight dismissals reaches zero, it reports
 * every queued position to the gate in a single call. It then puts each queued view back to full
 * alpha, zero offset and the stored height, and empties the queue. The owner increments the count
 * per dismissed row and this listener decrements it, so overlapping swipes are reported together.
 */
package alpha.td.launchern.sidebar.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

final class DismissEndListener extends AnimatorListenerAdapter {
    final SwipeDismissTouchListener owner;
    /**
     * Height of the row before the collapse animation. It is written back into each view's layout
     * params after the report.
     */
    private final int collapsedHeight;

    DismissEndListener(SwipeDismissTouchListener swipeDismissTouchListener, int i) {
        super();
        this.owner = swipeDismissTouchListener;
        this.collapsedHeight = i;
    }

    public final void onAnimationEnd(Animator animator) {
        this.owner.pendingCount--;
        // Earlier rows still animating keep the count above zero, so the batch is held until the
        // last one ends.
        if (this.owner.pendingCount == 0) {
            Collections.sort(this.owner.pendingDismissals);
            int[] positions = new int[this.owner.pendingDismissals.size()];
            // Positions are copied in the order that Collections.sort gives the PendingDismissal
            // entries.
            for (int size = this.owner.pendingDismissals.size() - 1; size >= 0; size--) {
                positions[size] = ((PendingDismissal) this.owner.pendingDismissals.get(size)).position;
            }
            this.owner.swipeGate.onDismiss(this.owner.listView, positions);
            for (PendingDismissal pendingDismissal : (List<PendingDismissal>) this.owner.pendingDismissals) {
                // The views are restored only after onDismiss, so the gate handles the removal
                // before they look normal again.
                pendingDismissal.view.setAlpha(1.0f);
                pendingDismissal.view.setTranslationY(0.0f);
                ViewGroup.LayoutParams layoutParams = pendingDismissal.view.getLayoutParams();
                layoutParams.height = this.collapsedHeight;
                pendingDismissal.view.setLayoutParams(layoutParams);
            }
            this.owner.pendingDismissals.clear();
        }
    }
}
