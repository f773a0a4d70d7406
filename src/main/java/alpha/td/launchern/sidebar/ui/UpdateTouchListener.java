/*
 * On touch-down, asks the sidebar handle to reload both its bounds. It consumes every touch event.
 */
package alpha.td.launchern.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Unlike the single-bound listeners, this one calls reloadBounds() to reload both the top and the
 * bottom bound.
 */
final class UpdateTouchListener implements View.OnTouchListener {
    final DragHandle sidebar;

    UpdateTouchListener(DragHandle handle) {
        this.sidebar = handle;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.sidebar.reloadBounds();
                break;
        }
        return true;
    }

}
