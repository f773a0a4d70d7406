package alpha.td.launchern.launcher.gesture;

/**
 * Receives the phases of a two-finger shove from a ShoveDetector. Every method does nothing by
 * default, so a subclass overrides only the phases it needs.
 */
public class SimpleShoveListener {

    /**
     * The shove has started. Returning false lets the detector ignore the rest of this touch.
     */
    public boolean onShoveBegin(ShoveDetector detector) {
        return true;
    }

    /**
     * The fingers moved while the shove runs.
     */
    public boolean onShove() {
        return false;
    }

    /**
     * The shove has ended: a finger was lifted or the touch was cancelled.
     */
    public void onShoveEnd(ShoveDetector detector) {
    }
}
