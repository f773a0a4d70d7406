/*
 * On touch-down, moves the sidebar handle to the other side and updates the arrow label.
 * handleLocation 1 becomes 0 with "<<", and any other value becomes 1 with ">>". refreshViews()
 * then redraws the views.
 */
package alpha.td.launchern.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

final class ToggleArrowListener implements View.OnTouchListener {
    final DragHandle sidebar;

    ToggleArrowListener(DragHandle handle) {
        this.sidebar = handle;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (this.sidebar.handleLocation == 1) {
                    this.sidebar.handleLocation = 0;
                    this.sidebar.toggleButton.setText("<<");
                } else {
                    this.sidebar.handleLocation = 1;
                    this.sidebar.toggleButton.setText(">>");
                }
                // The views are refreshed after both the location and the label have changed, so
                // they show the new side.
                this.sidebar.refreshViews();
                break;
        }
        return true;
    }

}
