/*
 * Key listener that forwards every key event on a folder view to KeyHandler.handleFolderKeyEvent
 * and returns that result.
 */
package alpha.td.launchern.launcher;

import android.view.KeyEvent;
import android.view.View;

final class FolderKeyListener implements View.OnKeyListener {

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        return KeyHandler.handleFolderKeyEvent(v, keyCode, event);
    }
}
