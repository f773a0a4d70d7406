/*
 * Applies each animated integer from the row-collapse animator as the view's layout height. This
 * shrinks the row frame by frame.
 */
package alpha.td.launchern.sidebar.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SwipeDismissTouchListener owner;
    private final ViewGroup.LayoutParams params;
    private final View view;

    HeightUpdateListener(SwipeDismissTouchListener swipeDismissTouchListener, ViewGroup.LayoutParams layoutParams, View view2) {
        this.owner = swipeDismissTouchListener;
        this.params = layoutParams;
        this.view = view2;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The same LayoutParams object is mutated on every frame. Setting it again makes the view
        // re-measure at the new height.
        this.params.height = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        this.view.setLayoutParams(this.params);
    }
}
