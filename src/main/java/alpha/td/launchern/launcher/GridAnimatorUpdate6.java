/*
 * On each animator frame, moves GridFolderPreview6's animItem in a straight line from the stored
 * start point to the first grid cell and takes its scale from 1 to that cell's scale. It then
 * invalidates the folder icon so draw repaints.
 */
package alpha.td.launchern.launcher;

import android.animation.ValueAnimator;

final class GridAnimatorUpdate6 implements ValueAnimator.AnimatorUpdateListener {
    private final float startX;
    private final PreviewItem target;
    private final float startY;
    final GridFolderPreview6 preview;

    GridAnimatorUpdate6(GridFolderPreview6 gridFolderPreview, float f, PreviewItem previewItem, float f2) {
        this.preview = gridFolderPreview;
        this.startX = f;
        this.target = previewItem;
        this.startY = f2;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The fraction runs from 0 to 1 because animateDrawable uses ofFloat(0, 1); e.g. target
        // scale 0.4 and fraction 0.5 give scale 0.7.
        float f = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.preview.animItem.x = this.startX + ((this.target.x - this.startX) * f);
        this.preview.animItem.y = this.startY + ((this.target.y - this.startY) * f);
        this.preview.animItem.scale = ((this.target.scale - 1.0f) * f) + 1.0f;
        this.preview.folderIcon.invalidate();
    }
}
