/*
 * Touch listener on the panel's content view that consumes nothing, so each touch passes on to
 * other handlers.
 */
package alpha.td.launchern.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

final class BlankTouchListener implements View.OnTouchListener {
    final SidebarPanel panel;

    BlankTouchListener(SidebarPanel panel) {
        this.panel = panel;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
