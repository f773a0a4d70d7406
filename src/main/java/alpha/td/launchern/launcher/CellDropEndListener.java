/*
 * When a fade animator finishes at exactly 0, clears the TweenAnimator's tag, which makes
 * CellAlphaListener cancel on its next update. Any other end value keeps the tag.
 */
package alpha.td.launchern.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

final class CellDropEndListener extends AnimatorListenerAdapter {
    final CellLayout layout;
    private final TweenAnimator item;

    CellDropEndListener(CellLayout cellLayout, TweenAnimator alphaItem) {
        this.layout = cellLayout;
        this.item = alphaItem;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if((float)((ValueAnimator)animation).getAnimatedValue() == 0.0F) {
            item.setTag(null);
        }
    }
}
