/*
 * On touch-down, hides the sidebar handle. It consumes every touch event.
 */
package alpha.td.launchern.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

final class ResetTouchListener implements View.OnTouchListener {
    final DragHandle sidebar;

    ResetTouchListener(DragHandle handle) {
        this.sidebar = handle;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.sidebar.hide();
        }
        return true;
    }

}
