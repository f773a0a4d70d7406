/*
 * On touch-down, asks the sidebar handle to reload its bottom bound. It consumes every touch
 * event.
 */
package alpha.td.launchern.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

final class RefreshTouchListener implements View.OnTouchListener {
    final DragHandle sidebar;

    RefreshTouchListener(DragHandle handle) {
        this.sidebar = handle;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.sidebar.reloadBottomBound();
        }
        return true;
    }

}
