package alpha.td.launchern.launcher;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The long press of a home-screen widget whose own views get the touches (an app widget, one of
 * the launcher's own widgets): a press held for the long-press timeout is taken from them and goes
 * to the widget view's OnLongClickListener, the launcher. The view hands its onInterceptTouchEvent
 * here and calls cancel() from its cancelLongPress().
 */
final class CheckLongPressHelper implements Runnable, View.OnAttachStateChangeListener {

    private final View view;
    private final int touchSlop;
    private boolean hasPerformedLongPress;
    private float downX;
    private float downY;

    CheckLongPressHelper(View view) {
        this.view = view;
        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        view.addOnAttachStateChangeListener(this);
    }

    /**
     * After a long press the rest of the gesture is intercepted, so the widget does not also see a
     * click.
     */
    boolean onInterceptTouchEvent(MotionEvent ev) {
        if (hasPerformedLongPress) {
            hasPerformedLongPress = false;
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                cancel();
                view.postDelayed(this, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                    view.cancelLongPress();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.cancelLongPress();
                break;
        }
        return false;
    }

    void cancel() {
        hasPerformedLongPress = false;
        view.removeCallbacks(this);
    }

    /** The press was held: the long press fires unless the view left its window meanwhile. */
    @Override
    public void run() {
        if (view.getParent() != null && view.hasWindowFocus() && !hasPerformedLongPress && view.performLongClick()) {
            hasPerformedLongPress = true;
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        cancel();
    }
}
