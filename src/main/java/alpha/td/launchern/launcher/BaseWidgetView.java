package alpha.td.launchern.launcher;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The root of the launcher's own widgets (clock, weather, memory, photo frame, ...): each inflates
 * its content into this frame. On the home screen its tag is the widget's ItemInfo2. As with an
 * app widget, a press held for the long-press timeout is taken from the widget's own (clickable)
 * views and goes to this view's OnLongClickListener, the launcher.
 */
public abstract class BaseWidgetView extends FrameLayout {

    private final int touchSlop;
    private final Runnable checkLongPress = new Runnable() {
        @Override
        public void run() {
            if (getParent() != null && hasWindowFocus() && pressAttachCount == getWindowAttachCount()
                    && !hasPerformedLongPress && performLongClick()) {
                hasPerformedLongPress = true;
            }
        }
    };
    private boolean hasPerformedLongPress;
    private int pressAttachCount;
    private float downX;
    private float downY;

    public BaseWidgetView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** After a long press the rest of the gesture is intercepted, so no child also sees a click. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (hasPerformedLongPress) {
            hasPerformedLongPress = false;
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                hasPerformedLongPress = false;
                pressAttachCount = getWindowAttachCount();
                removeCallbacks(checkLongPress);
                postDelayed(checkLongPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                    cancelLongPress();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancelLongPress();
                break;
        }
        return false;
    }

    /** A touch no child takes reaches the frame, whose own long press then goes to the launcher. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        removeCallbacks(checkLongPress);
        return super.onTouchEvent(ev);
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        hasPerformedLongPress = false;
        removeCallbacks(checkLongPress);
    }
}
