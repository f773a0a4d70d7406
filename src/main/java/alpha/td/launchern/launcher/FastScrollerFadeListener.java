/*
 * Ends a fast scroller fade: whether the animation finishes or is cancelled, it hides the
 * scroller's popup and then calls FastScroller.onFadeOutEnd.
 */
package alpha.td.launchern.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class FastScrollerFadeListener extends AnimatorListenerAdapter {
    final FastScroller fastScroller;

    FastScrollerFadeListener(FastScroller fastScroller) {
        this.fastScroller = fastScroller;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.fastScroller.popup.setVisibility(View.INVISIBLE);
        FastScroller.onFadeOutEnd(this.fastScroller);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // Cancellation takes the same path as a normal end, so an interrupted fade never leaves
        // the popup visible.
        super.onAnimationCancel(animation);
        this.fastScroller.popup.setVisibility(View.INVISIBLE);
        FastScroller.onFadeOutEnd(this.fastScroller);
    }
}
