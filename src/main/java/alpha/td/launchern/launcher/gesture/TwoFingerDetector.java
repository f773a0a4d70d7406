package alpha.td.launchern.launcher.gesture;

import android.view.MotionEvent;

/**
 * Follows two fingers from the moment the second one goes down until one of them is lifted, and
 * keeps one measure of them as the position. A third finger or a cancel ends the gesture with no
 * movement, so it triggers nothing. The subclasses say what is measured and when the gesture
 * begins.
 */
public abstract class TwoFingerDetector {

    /** Whether two fingers are down and watched. */
    boolean tracking;
    /** Whether the listener has accepted the gesture. */
    boolean inProgress;
    private int firstId = -1;
    private int secondId = -1;
    float startPosition;
    float position;

    /**
     * Feeds one touch event. Returns true while the gesture is in progress.
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                reset();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2 && !tracking && !inProgress) {
                    firstId = event.getPointerId(0);
                    secondId = event.getPointerId(1);
                    onFingersDown(event);
                    tracking = true;
                } else if (event.getPointerCount() > 2) {
                    // A third finger makes it some other gesture.
                    finish(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    int first = event.findPointerIndex(firstId);
                    int second = event.findPointerIndex(secondId);
                    if (first >= 0 && second >= 0) {
                        onFingersMoved(event, first, second);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                int id = event.getPointerId(event.getActionIndex());
                if (id == firstId || id == secondId) {
                    finish(false);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                finish(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                finish(true);
                break;
            default:
                break;
        }
        return inProgress;
    }

    /** The second finger went down (pointer indices 0 and 1): sets the start position. */
    abstract void onFingersDown(MotionEvent event);

    /** The watched fingers, at these pointer indices, moved. */
    abstract void onFingersMoved(MotionEvent event, int first, int second);

    /** Tells the listener that the gesture it accepted has ended. */
    abstract void notifyEnd();

    /**
     * Ends a running gesture. A cancelled one is reported with no movement, so it triggers nothing.
     */
    private void finish(boolean cancelled) {
        if (inProgress) {
            if (cancelled) {
                position = startPosition;
            }
            inProgress = false;
            notifyEnd();
        }
        reset();
    }

    private void reset() {
        tracking = false;
        inProgress = false;
        firstId = -1;
        secondId = -1;
    }

    /**
     * The measure of the two fingers now.
     */
    public float getPosition() {
        return position;
    }

    /**
     * The measure of the two fingers when the second one went down.
     */
    public float getStartPosition() {
        return startPosition;
    }
}
