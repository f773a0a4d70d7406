/*
 * Turns a pinch into a workspace gesture action by comparing finger span at the start and end of
 * scaling. Touch state is 6 while scaling and 0 afterwards.
 */
package alpha.td.launchern.launcher;

import android.view.ScaleGestureDetector;

final class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    private float startSpan;
    private float endSpan;
    final Workspace workspace;

    /**
     * The byte argument is unused.
     */
    ScaleGestureListener(Workspace workspace, byte b) {
        this(workspace);
    }

    private ScaleGestureListener(Workspace workspace) {
        this.workspace = workspace;
    }

    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        this.workspace.touchState = 6;
        this.startSpan = scaleGestureDetector.getCurrentSpan();
        return true;
    }

    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        // Returning true keeps the detector reporting the gesture; the intermediate scale values
        // are ignored.
        return true;
    }

    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        this.workspace.touchState = 0;
        this.endSpan = scaleGestureDetector.getCurrentSpan();
        // Spreading by more than 200 pixels gives action 6 and pinching by more than 200 gives
        // action 5. E.g. 300 to 550 is +250, action 6.
        if (this.endSpan - this.startSpan > 200.0f) {
            this.workspace.performGestureAction(6);
        } else if (this.startSpan - this.endSpan > 200.0f) {
            this.workspace.performGestureAction(5);
        }
        super.onScaleEnd(scaleGestureDetector);
    }
}
