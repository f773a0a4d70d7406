/*
 * Fades the layer's drop view against the animated value: 0.3 gives alpha 0.7, so a run from 0 to
 * 1 fades it out. dropView must be non-null.
 */
package alpha.td.launchern.launcher;

import android.animation.ValueAnimator;

final class InverseAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {

    final DragLayer layer;

    InverseAlphaUpdater(DragLayer layer) {
        this.layer = layer;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        final float alpha = 1f - (Float) animation.getAnimatedValue();
        layer.dropView.setAlpha(alpha);
    }
}
