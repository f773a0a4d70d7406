/*
 * Finishes a drop when its settle animation ends: hands any current drop view to the drag
 * controller, then clears it from the layer and redraws.
 */
package alpha.td.launchern.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ClearDragViewListener
                             extends AnimatorListenerAdapter {

    final DragLayer layer;

    ClearDragViewListener(DragLayer layer) {
        this.layer = layer;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (layer.dropView != null) {
            layer.dragController.completeDrop(layer.dropView);
        }
        // Runs after completeDrop, so the controller still receives the view before the layer lets
        // it go.
        layer.clearDropView();
        layer.invalidate();
    }
}
