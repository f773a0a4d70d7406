/*
 * Forwards a touch-down on the sidebar handle's view to its owner as a reload of the top bound,
 * and consumes every touch event.
 */
package alpha.td.launchern.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

final class CollapseTouchListener implements View.OnTouchListener {
    final DragHandle sidebar;

    CollapseTouchListener(DragHandle handle) {
        this.sidebar = handle;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_DOWN acts. Moves, ups and cancels fall through and are still consumed by the
        // true return.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.sidebar.reloadTopBound();
                break;
        }
        return true;
    }

}
