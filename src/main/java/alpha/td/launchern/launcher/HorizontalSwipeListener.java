/*
 * Turns a horizontal shove into a workspace gesture action. The start position is saved when the
 * shove begins and compared with the end position when it ends. Touch state is 6 during the
 * gesture and 0 afterwards.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.gesture.ShoveDetector;
import alpha.td.launchern.launcher.gesture.SimpleShoveListener;

final class HorizontalSwipeListener extends SimpleShoveListener {

    private float startX;
    private float endX;
    final Workspace workspace;

    /**
     * The byte argument is ignored; this delegates to the private constructor.
     */
    HorizontalSwipeListener(Workspace workspace, byte b) {
        this(workspace);
    }

    private HorizontalSwipeListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final boolean onShoveBegin(ShoveDetector detector) {
        this.workspace.touchState = 6;
        this.startX = detector.getStartPosition();
        return super.onShoveBegin(detector);
    }

    @Override
    public final boolean onShove() {
        return true;
    }

    @Override
    public final void onShoveEnd(ShoveDetector detector) {
        this.workspace.touchState = 0;
        this.endX = detector.getPosition();
        // A move of more than 200 triggers action 11 and one below -200 triggers action 10. E.g.
        // 100 to 350 is +250, action 11, while a move of 150 either way does nothing.
        if (this.endX - this.startX > 200.0f) {
            this.workspace.performGestureAction(11);
        } else if (this.endX - this.startX < -200.0f) {
            this.workspace.performGestureAction(10);
        }
        super.onShoveEnd(detector);
    }
}
