/*
 * Slides a child between two positions during a reorder. Each frame blends the start and end
 * points linearly by the animated fraction, writes the result into the layout params' x and y, and
 * requests layout.
 */
package alpha.td.launchern.launcher;

import android.animation.ValueAnimator;
import android.view.View;

final class CellMoveListener implements ValueAnimator.AnimatorUpdateListener {
    final CellLayout layout;
    private final CellLayout.LayoutParams layoutParams;
    private final int startX;
    private final int endX;
    private final int startY;
    private final int endY;
    private final View view;

    CellMoveListener(CellLayout cellLayout, CellLayout.LayoutParams params, int startX, int endX, int startY, int endY, View v) {
        this.layout = cellLayout;
        this.layoutParams = params;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
        this.view = v;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (float)animation.getAnimatedValue();
        // With start 0, end 100 and value 0.25 this gives 25; the int cast drops any fraction.
        layoutParams.x = (int)((float)startX * (1.0F - value) + (float)endX * value);
        layoutParams.y = (int)((float)startY * (1.0F - value) + (float)endY * value);
        view.requestLayout();
    }
}
