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
public class VerticalSwipeDetector extends TwoFingerDetector {

    /** Turn, in degrees, before the gesture begins. */
    private static final float ROTATION_SLOP = 5.0f;

    private final SimpleVerticalSwipeListener listener;
    /** Fingers closer than this give no reliable angle. */
    private final int minSpan;

    private float lastAngle;

    public VerticalSwipeDetector(Context context, SimpleVerticalSwipeListener listener) {
        this.listener = listener;
        this.minSpan = 2 * ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    void onFingersDown(MotionEvent event) {
        lastAngle = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
        startPosition = lastAngle;
        position = lastAngle;
    }

    @Override
    void onFingersMoved(MotionEvent event, int first, int second) {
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

    @Override
    void notifyEnd() {
        listener.onSwipeEnd(this);
    }
}
