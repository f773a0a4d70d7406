/*
 * Animates the fast-scroll thumb colour. Each frame sets the thumb paint to the animator's integer
 * colour and invalidates only the thumb's rectangle on the recycler view, starting at thumbOffset
 * and spanning thumbWidth by thumbHeight.
 */
package alpha.td.launchern.launcher;

import android.animation.ValueAnimator;

final class FastScrollFadeListener implements ValueAnimator.AnimatorUpdateListener {
    final BaseRecyclerViewFastScrollBar scrollBar;

    FastScrollFadeListener(BaseRecyclerViewFastScrollBar baseRecyclerViewFastScrollBar) {
        this.scrollBar = baseRecyclerViewFastScrollBar;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        scrollBar.thumbPaint.setColor((Integer)animator.getAnimatedValue());
        scrollBar.recyclerView.invalidate(scrollBar.thumbOffset.x, scrollBar.thumbOffset.y, scrollBar.thumbOffset.x + scrollBar.thumbWidth, scrollBar.thumbOffset.y + scrollBar.thumbHeight);
    }
}
