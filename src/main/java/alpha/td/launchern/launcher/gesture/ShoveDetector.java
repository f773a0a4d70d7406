package alpha.td.launchern.launcher.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Detects a two-finger shove: two fingers on the screen moving up or down together. The position
 * is the mean y of the two fingers, in pixels of the view that feeds the events, so it grows when
 * the fingers move down. The shove begins once both fingers have moved past the touch slop in
 * the same vertical direction, and ends when one of them is lifted.
 *
 * The workspace's listener turns the distance into the gestures "two fingers up" (10) and
 * "two fingers down" (11) of the settings, which is why the fingers' y is measured.
 */
public class ShoveDetector {

    private final SimpleShoveListener listener;
    private final int touchSlop;

    /** Whether two fingers are down and watched. */
    private boolean tracking;
    /** Whether the listener has accepted the shove. */
    private boolean inProgress;
    private int firstId = -1;
    private int secondId = -1;
    private float firstStartX;
    private float firstStartY;
    private float secondStartX;
    private float secondStartY;
    private float startPosition;
    private float position;

    public ShoveDetector(Context context, SimpleShoveListener listener) {
        this.listener = listener;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Feeds one touch event. Returns true while a shove is in progress.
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
                    firstStartX = event.getX(0);
                    firstStartY = event.getY(0);
                    secondStartX = event.getX(1);
                    secondStartY = event.getY(1);
                    startPosition = (firstStartY + secondStartY) / 2.0f;
                    position = startPosition;
                    tracking = true;
                } else if (event.getPointerCount() > 2) {
                    // A third finger makes it some other gesture.
                    finish(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    onMove(event);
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

    private void onMove(MotionEvent event) {
        int first = event.findPointerIndex(firstId);
        int second = event.findPointerIndex(secondId);
        if (first < 0 || second < 0) {
            return;
        }
        float firstY = event.getY(first);
        float secondY = event.getY(second);
        position = (firstY + secondY) / 2.0f;
        if (inProgress) {
            listener.onShove();
            return;
        }
        float firstDx = event.getX(first) - firstStartX;
        float firstDy = firstY - firstStartY;
        float secondDx = event.getX(second) - secondStartX;
        float secondDy = secondY - secondStartY;
        boolean bothMoved = Math.abs(firstDy) > touchSlop && Math.abs(secondDy) > touchSlop;
        boolean sameDirection = Math.signum(firstDy) == Math.signum(secondDy);
        boolean vertical = Math.abs(firstDy) > Math.abs(firstDx) && Math.abs(secondDy) > Math.abs(secondDx);
        if (bothMoved && sameDirection && vertical) {
            inProgress = listener.onShoveBegin(this);
            if (!inProgress) {
                // Refused: the rest of this touch is ignored.
                tracking = false;
            }
        }
    }

    /**
     * Ends a running shove. A cancelled one is reported with no movement, so it triggers nothing.
     */
    private void finish(boolean cancelled) {
        if (inProgress) {
            if (cancelled) {
                position = startPosition;
            }
            inProgress = false;
            listener.onShoveEnd(this);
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
     * Mean y of the two fingers now.
     */
    public float getPosition() {
        return position;
    }

    /**
     * Mean y of the two fingers when the second one went down.
     */
    public float getStartPosition() {
        return startPosition;
    }
}
