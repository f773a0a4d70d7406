package alpha.td.launchern.launcher.gesture;

/**
 * Receives the phases of a gesture from a VerticalSwipeDetector. Every method does nothing by
 * default, so a subclass overrides only the phases it needs.
 */
public class SimpleVerticalSwipeListener {

    /**
     * The gesture has started. Returning false lets the detector ignore the rest of this touch.
     */
    public boolean onSwipeBegin(VerticalSwipeDetector detector) {
        return true;
    }

    /**
     * The fingers moved while the gesture runs.
     */
    public boolean onSwipe() {
        return false;
    }

    /**
     * The gesture has ended: a finger was lifted or the touch was cancelled.
     */
    public void onSwipeEnd(VerticalSwipeDetector detector) {
    }
}
