/*
 * Drives one drag outline's fade in CellLayout. Each frame writes the animated float into
 * outlineAlphas at cellIndex and redraws only that outline's rectangle. Once the animator's tag
 * bitmap is cleared, as CellDropEndListener does at alpha 0, the animation cancels itself.
 */
package alpha.td.launchern.launcher;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;

final class CellAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final CellLayout layout;
    private final TweenAnimator item;
    private final int cellIndex;

    CellAlphaListener(CellLayout cellLayout, TweenAnimator alphaItem, int index) {
        layout = cellLayout;
        item = alphaItem;
        cellIndex = index;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Bitmap snapshot = (Bitmap)item.getTag();
        if(snapshot == null) {
            animation.cancel();
        } else {
            layout.outlineAlphas[cellIndex] = (float)animation.getAnimatedValue();
            layout.invalidate(layout.outlineRects[cellIndex]);
        }
    }
}
