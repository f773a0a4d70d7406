/*
 * A view animation that turns its target about the vertical axis through a given pivot over 800
 * ms. It pushes the view away in depth toward the midpoint and brings it back. A Camera created in
 * initialize produces each frame's 3D rotation. An optional FlipListener receives progress for
 * every frame up to and including the first one past halfway, gated by frontPending.
 */
package alpha.td.launchern.launcher.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class FlipAnimation extends Animation {
    private Camera camera;
    private final float pivotX;
    private final float pivotY;
    private FlipListener listener;
    private final boolean reversed;
    /**
     * Cleared here once progress passes 0.5 and never set back in this class, so one instance
     * reports only its first half unless other code sets the field to true again.
     */
    public boolean frontPending = true;

    public FlipAnimation(float pivotX, float pivotY) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.reversed = true;
        setDuration(800);
    }

    @Override
    public final void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    public final void setListener(FlipListener listener) {
        this.listener = listener;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        float startAngle;
        float endAngle;
        if (listener != null) {
            // The check and the clear of frontPending happen under the instance lock.
            synchronized (this) {
                // Notify the listener only until the halfway point has passed
                if (frontPending) {
                    if (interpolatedTime > 0.5f) {
                        frontPending = false;
                    }
                    listener.onProgress(interpolatedTime);
                }
            }
        }
        
        // The only constructor sets reversed to true, so the angle runs from 0 to 180.
        if (this.reversed) {
            startAngle = 0;
            endAngle = 180;
        } else if (!this.reversed) {
            startAngle = 360;
            endAngle = 180;
        } else {
            startAngle = 0;
            endAngle = 0;
        }
        
        float degreeY = ((endAngle - startAngle) * interpolatedTime + startAngle);
        // Past halfway the angle drops by 180, so the back half is drawn facing front. At 0.75 the
        // 135 degrees becomes -45, and at 1.0 it returns to 0.
        if (interpolatedTime > 0.5f) {
            degreeY -= 180;
        }
        float zDepth = 310;
        // Depth rises linearly to 155 at 0.5 and falls back to 0 at 1.0. E.g. both 0.25 and 0.75
        // give 77.5.
        zDepth = interpolatedTime > 0.5f ? zDepth * (0.5f - (interpolatedTime - 0.5f)) : zDepth
                * interpolatedTime;
        Matrix matrix = t.getMatrix();
        this.camera.save();
        this.camera.translate(0.0f, 0.0f, zDepth);
        this.camera.rotateY(degreeY);
        this.camera.getMatrix(matrix);
        this.camera.restore();
        // Moving the pivot to the origin before the camera matrix and back after it makes the turn
        // happen about the pivot and not the view's top-left corner.
        matrix.preTranslate(-this.pivotX, -this.pivotY);
        matrix.postTranslate(this.pivotX, this.pivotY);
    }
}
