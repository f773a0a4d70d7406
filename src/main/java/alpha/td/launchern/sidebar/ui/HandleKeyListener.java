/*
 * Any key press on the overlay's root layout closes it by calling DragHandle.hide(); only the
 * key-down half is consumed.
 */
package alpha.td.launchern.sidebar.ui;

import android.view.KeyEvent;
import android.view.View;

final class HandleKeyListener implements View.OnKeyListener {
    final DragHandle handle;

    HandleKeyListener(DragHandle handle) {
        this.handle = handle;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            handle.hide();
            return true;
        }
        return false;
    }
}
