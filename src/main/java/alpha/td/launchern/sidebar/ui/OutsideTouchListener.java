/*
 * Set on the panel's outer container: a touch-down reaching it while the panel is shown hides the
 * panel and consumes the touch.
 */
package alpha.td.launchern.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

final class OutsideTouchListener implements View.OnTouchListener {
    final SidebarPanel panel;

    OutsideTouchListener(SidebarPanel panel) {
        this.panel = panel;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && panel.shown) {
            panel.callback.requestHide();
            return true;
        }
        return false;
    }
}
