package alpha.td.launchern.launcher.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Detects two fingers turning on the screen. The position is the angle of the line from the
 * first finger to the second, in degrees, followed continuously past a half turn. Screen y grows
 * downwards, so the angle grows when the fingers turn clockwise. The gesture begins once the
 * angle has changed by more than ROTATION_SLOP degrees and ends when one finger is lifted.
 *
 * The workspace's listener maps the result to the gestures "two fingers rotate clockwise" (13)
 * and "counter-clockwise" (12) of the settings, with a 15 degree threshold; the class keeps the
 * name the listener imports.
 */
public class VerticalSwipeDetector {

    /** Turn, in degrees, before the gesture begins. */
    private static final float ROTATION_SLOP = 5.0f;

    private final SimpleVerticalSwipeListener listener;
    /** Fingers closer than this give no reliable angle. */
    private final int minSpan;

    private boolean tracking;
    private boolean inProgress;
    private int firstId = -1;
    private int secondId = -1;
    private float lastAngle;
    private float startPosition;
    private float position;

    public VerticalSwipeDetector(Context context, SimpleVerticalSwipeListener listener) {
        this.listener = listener;
        this.minSpan = 2 * ViewConfiguration.get(context).getScaledTouchSlop();
    }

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
                    lastAngle = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    startPosition = lastAngle;
                    position = lastAngle;
                    tracking = true;
                } else if (event.getPointerCount() > 2) {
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
        float x0 = event.getX(first);
        float y0 = event.getY(first);
        float x1 = event.getX(second);
        float y1 = event.getY(second);
        if (Math.hypot(x1 - x0, y1 - y0) < minSpan) {
            return;
        }
        float angle = angle(x0, y0, x1, y1);
        // The step is brought into (-180, 180], so crossing the half turn adds no jump.
        float step = angle - lastAngle;
        if (step > 180.0f) {
            step -= 360.0f;
        } else if (step <= -180.0f) {
            step += 360.0f;
        }
        lastAngle = angle;
        position += step;
        if (inProgress) {
            listener.onSwipe();
        } else if (Math.abs(position - startPosition) > ROTATION_SLOP) {
            inProgress = listener.onSwipeBegin(this);
            if (!inProgress) {
                tracking = false;
            }
        }
    }

    private static float angle(float x0, float y0, float x1, float y1) {
        return (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
    }

    /**
     * Ends a running gesture. A cancelled one is reported with no turn, so it triggers nothing.
     */
    private void finish(boolean cancelled) {
        if (inProgress) {
            if (cancelled) {
                position = startPosition;
            }
            inProgress = false;
            listener.onSwipeEnd(this);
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
     * Angle of the fingers now, in degrees.
     */
    public float getPosition() {
        return position;
    }

    /**
     * Angle of the fingers when the second one went down, in degrees.
     */
    public float getStartPosition() {
        return startPosition;
    }
}
