/*
 * Hides the sidebar panel through its callback on the first press of Back while the panel is
 * shown; key repeats, key-up and other keys are not consumed.
 */
package alpha.td.launchern.sidebar.ui;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {
    final SidebarPanel panel;

    BackKeyListener(SidebarPanel panel) {
        this.panel = panel;
    }

    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0
                && panel.shown) {
            panel.callback.requestHide();
            return true;
        }
        return false;
    }
}
