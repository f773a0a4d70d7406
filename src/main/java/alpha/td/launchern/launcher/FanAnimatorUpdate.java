/*
 * On each animator frame, moves the preview's animItem along a straight line from the stored start
 * point to the target slot and grows or shrinks its scale from 1 to the target's scale. It then
 * invalidates the folder icon so draw repaints with the new values.
 */
package alpha.td.launchern.launcher;

import android.animation.ValueAnimator;

final class FanAnimatorUpdate implements ValueAnimator.AnimatorUpdateListener {
    private final float startX;
    private final PreviewItem target;
    private final float startY;
    final FanFolderPreview preview;

    FanAnimatorUpdate(FanFolderPreview fanFolderPreview, float f, PreviewItem previewItem, float f2) {
        this.preview = fanFolderPreview;
        this.startX = f;
        this.target = previewItem;
        this.startY = f2;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The fraction runs from 0 to 1 because animateDrawable builds the animator with
        // ofFloat(0, 1); e.g. startX 10, target x 30 and fraction 0.5 give x 20, and target scale
        // 0.6 gives scale 0.8.
        float f = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.preview.animItem.x = this.startX + ((this.target.x - this.startX) * f);
        this.preview.animItem.y = this.startY + ((this.target.y - this.startY) * f);
        this.preview.animItem.scale = ((this.target.scale - 1.0f) * f) + 1.0f;
        this.preview.folderIcon.invalidate();
    }
}
