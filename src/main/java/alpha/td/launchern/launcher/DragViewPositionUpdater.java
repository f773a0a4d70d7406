/*
 * Moves a drag view toward a fixed offset on each frame of its pickup animation, scaling it
 * linearly between two values. The offset already applied is kept in the view's offsetX and
 * offsetY, and only the difference is added, so the total move tracks startX*t. For example, with
 * startX 20, t 0.5 moves 10 and t 1 moves another 10.
 */
package alpha.td.launchern.launcher;

import android.animation.ValueAnimator;

final class DragViewPositionUpdater implements ValueAnimator.AnimatorUpdateListener {

    final DragView view;
    private final float startX;
    private final float startY;
    private final float startScale;
    private final float endScale;

    DragViewPositionUpdater(DragView view, float startX, float startY, float startScale, float endScale) {
        this.view = view;
        this.startX = startX;
        this.startY = startY;
        this.startScale = startScale;
        this.endScale = endScale;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float t = (Float) animation.getAnimatedValue();
        int deltaX = (int) (startX * t - view.offsetX);
        int deltaY = (int) (startY * t - view.offsetY);


        view.offsetX += deltaX;
        view.offsetY += deltaY;
        view.setScaleX(startScale + t * (endScale - startScale));
        view.setScaleY(startScale + t * (endScale - startScale));
        if (DragView.globalAlpha != 1.0F) {
            view.setAlpha((1.0F - t) + t * DragView.globalAlpha);
        }
        // Once the view has no parent, the animation stops, but this frame's offsets, scale and
        // alpha are already set.
        if (view.getParent() == null) {
            animation.cancel();
        } else {
            view.setTranslationX((float) deltaX + view.getTranslationX());
            view.setTranslationY((float) deltaY + view.getTranslationY());
        }
    }
}
