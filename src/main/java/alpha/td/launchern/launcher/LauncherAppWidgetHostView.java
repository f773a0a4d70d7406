package alpha.td.launchern.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * An app widget on the home screen. The widget's own views get the touches; a press held for the
 * long-press timeout is taken from them and goes to this view's OnLongClickListener.
 */
public class LauncherAppWidgetHostView extends AppWidgetHostView {

    private final int touchSlop;
    private final CheckLongPress checkLongPress = new CheckLongPress();

    private boolean hasPerformedLongPress;
    private float downX;
    private float downY;

    public LauncherAppWidgetHostView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * After a long press the rest of the gesture is intercepted, so the widget does not also see a
     * click.
     */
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
                postCheckForLongPress();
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

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancelLongPress();
                break;
        }
        return false;
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        hasPerformedLongPress = false;
        removeCallbacks(checkLongPress);
    }

    private void postCheckForLongPress() {
        hasPerformedLongPress = false;
        checkLongPress.windowAttachCount = getWindowAttachCount();
        removeCallbacks(checkLongPress);
        postDelayed(checkLongPress, ViewConfiguration.getLongPressTimeout());
    }

    /**
     * Fires the long press unless the view was detached and attached again since the press began.
     */
    private final class CheckLongPress implements Runnable {
        int windowAttachCount;

        @Override
        public void run() {
            if (getParent() != null && hasWindowFocus() && windowAttachCount == getWindowAttachCount()
                    && !hasPerformedLongPress && performLongClick()) {
                hasPerformedLongPress = true;
            }
        }
    }
}
