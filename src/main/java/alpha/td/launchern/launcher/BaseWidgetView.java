package alpha.td.launchern.launcher;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The root of the launcher's own widgets (clock, weather, memory, photo frame, ...): each inflates
 * its content into this frame. On the home screen its tag is the widget's CustomWidgetInfo. As with an
 * app widget, a long press on the widget's own (clickable) views goes to the launcher
 * (CheckLongPressHelper).
 */
public abstract class BaseWidgetView extends FrameLayout {

    private final CheckLongPressHelper longPress = new CheckLongPressHelper(this);

    public BaseWidgetView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return longPress.onInterceptTouchEvent(ev);
    }

    /** A touch no child takes reaches the frame, whose own long press then goes to the launcher. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        removeCallbacks(longPress);
        return super.onTouchEvent(ev);
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        longPress.cancel();
    }
}
