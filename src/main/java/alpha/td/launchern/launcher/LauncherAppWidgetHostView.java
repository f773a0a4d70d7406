package alpha.td.launchern.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.MotionEvent;

/**
 * An app widget on the home screen. The widget's own views get the touches; a long press is taken
 * from them and goes to this view's OnLongClickListener (CheckLongPressHelper).
 */
public class LauncherAppWidgetHostView extends AppWidgetHostView {

    private final CheckLongPressHelper longPress = new CheckLongPressHelper(this);

    public LauncherAppWidgetHostView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return longPress.onInterceptTouchEvent(ev);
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
        longPress.cancel();
    }
}
