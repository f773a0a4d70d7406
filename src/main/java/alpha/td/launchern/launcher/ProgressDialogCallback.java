/*
 * Negative-button callback for the progress dialog: pressing the button runs the base handling and
 * then cancels the FontHelper task the dialog reports on.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.data.FontHelper;

import com.afollestad.materialdialogs.MaterialDialog;

final class ProgressDialogCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
    final ProgressDialogClickListener progressDialogClick;
    private final FontHelper progressTask;
    
    ProgressDialogCallback(ProgressDialogClickListener progressDialogClickListener, FontHelper fontHelper) {
        super();
        progressDialogClick = progressDialogClickListener;
        progressTask = fontHelper;
    }

    @Override
    public final void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        // Cancelling comes after the base call, so the library's own button handling runs first.
        progressTask.cancel();
    }
}
