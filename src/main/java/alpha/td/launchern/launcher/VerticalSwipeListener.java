/*
 * Turns a vertical swipe into a workspace gesture action by comparing the detector's start and end
 * positions. Touch state is 6 during the swipe and 0 afterwards.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.gesture.SimpleVerticalSwipeListener;
import alpha.td.launchern.launcher.gesture.VerticalSwipeDetector;

final class VerticalSwipeListener extends SimpleVerticalSwipeListener {

    private float startPos;
    private float endPos;
    final Workspace workspace;

    /**
     * The byte argument is unused.
     */
    VerticalSwipeListener(Workspace workspace, byte b) {
        this(workspace);
    }

    private VerticalSwipeListener(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public final boolean onSwipeBegin(VerticalSwipeDetector detector) {
        this.workspace.touchState = 6;
        this.startPos = detector.getStartPosition();
        return super.onSwipeBegin(detector);
    }

    @Override
    public final boolean onSwipe() {
        return true;
    }

    @Override
    public final void onSwipeEnd(VerticalSwipeDetector detector) {
        this.workspace.touchState = 0;
        this.endPos = detector.getPosition();
        // The threshold here is 15, much lower than the 200 used for horizontal shoves. E.g. 100
        // to 120 is +20, action 13, while 100 to 90 is -10 and triggers nothing.
        if (this.endPos - this.startPos > 15.0f) {
            this.workspace.performGestureAction(13);
        } else if (this.endPos - this.startPos < -15.0f) {
            this.workspace.performGestureAction(12);
        }
        super.onSwipeEnd(detector);
    }
}
