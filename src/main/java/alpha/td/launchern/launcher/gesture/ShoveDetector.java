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
public class ShoveDetector extends TwoFingerDetector {

    private final SimpleShoveListener listener;
    private final int touchSlop;

    private float firstStartX;
    private float firstStartY;
    private float secondStartX;
    private float secondStartY;

    public ShoveDetector(Context context, SimpleShoveListener listener) {
        this.listener = listener;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    void onFingersDown(MotionEvent event) {
        firstStartX = event.getX(0);
        firstStartY = event.getY(0);
        secondStartX = event.getX(1);
        secondStartY = event.getY(1);
        startPosition = (firstStartY + secondStartY) / 2.0f;
        position = startPosition;
    }

    @Override
    void onFingersMoved(MotionEvent event, int first, int second) {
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

    @Override
    void notifyEnd() {
        listener.onShoveEnd(this);
    }
}
