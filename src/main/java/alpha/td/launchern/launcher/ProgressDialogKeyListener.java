/*
 * Key listener for the progress dialog that lets the back key cancel the FontHelper task it was
 * built with.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.data.FontHelper;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ProgressDialogKeyListener implements DialogInterface.OnKeyListener {
    final ProgressDialogClickListener progressDialogClick;
    private final FontHelper progressTask;
    
    ProgressDialogKeyListener(ProgressDialogClickListener progressDialogClickListener, FontHelper fontHelper) {
        progressDialogClick = progressDialogClickListener;
        progressTask = fontHelper;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The back key cancels the load, dismisses while ignoring errors, and
        // consumes the event. Other keys pass through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The task is cancelled before dismissing, so a failed dismiss cannot leave it
            // running.
            progressTask.cancel();
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
            return true;
        }
        return false;
    }
}
