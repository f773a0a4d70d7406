/*
 * Forwards each key event to KeyHandler.handleKeyEvent, whose result says whether the event was
 * consumed.
 */
package alpha.td.launchern.launcher;

import android.view.KeyEvent;
import android.view.View;

final class KeyHandlerListener implements View.OnKeyListener {
    KeyHandlerListener() {
    }

    public final boolean onKey(final View view, final int keyCode, final KeyEvent keyEvent) {
        return KeyHandler.handleKeyEvent(view, keyCode, keyEvent);
    }
}
