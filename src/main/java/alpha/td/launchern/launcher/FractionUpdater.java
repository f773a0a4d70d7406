/*
 * Copies an animation's progress into a drag view's overlayFraction, which onDraw uses to
 * cross-fade the overlay.
 */
package alpha.td.launchern.launcher;

import android.animation.ValueAnimator;

final class FractionUpdater implements ValueAnimator.AnimatorUpdateListener {
    final DragView view;

    FractionUpdater(DragView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // This fraction already has the animator's interpolator applied.
        view.overlayFraction = animation.getAnimatedFraction();
    }
}
