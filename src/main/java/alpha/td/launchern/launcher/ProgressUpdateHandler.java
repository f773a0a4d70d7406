/*
 * Handler that applies FontHelper progress messages to the progress dialog: arg1 picks the kind of
 * update and obj carries a LoadingProgress with the text, the progress value or the outcome.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.data.LoadingProgress;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

final class ProgressUpdateHandler extends Handler {
    final ProgressDialogClickListener progressDialogClick;
    private final TextView titleView;
    private final TextView messageView;
    private final MaterialDialog dialog;
    
    ProgressUpdateHandler(ProgressDialogClickListener progressDialogClickListener, TextView textView, TextView textView2, MaterialDialog materialDialog) {
        super();
        progressDialogClick = progressDialogClickListener;
        titleView = textView;
        messageView = textView2;
        dialog = materialDialog;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // obj is cast before the switch, so for every message it must be a LoadingProgress or
        // null; arg1 values other than 1 to 3 are ignored.
        LoadingProgress progress = (LoadingProgress)message.obj;
        switch(message.arg1) {
            case 1: {
                this.titleView.setText(progress.message);
                break;
            }
            case 2: {
                // For example, progress 40 puts the string resource formatted with 40 in the
                // message view, replacing the initial 0.
                this.messageView.setText(this.progressDialogClick.settings.getString(2131624415, new Object[] { Integer.valueOf(progress.progress) }));
                break;
            }
            case 3: {
                // The font preference is refreshed only on success and only when it exists; the
                // dialog is closed either way.
                if(progress.succeeded && this.progressDialogClick.settings.fontPref != null) {
                    this.progressDialogClick.settings.fontPref.refresh();
                }

                try {
                    // A dialog already closed by the back key or the button is skipped, and
                    // dismiss errors are swallowed.
                    if(this.dialog != null && this.dialog.isShowing()) {
                        this.dialog.dismiss();
                    }
                }
                catch(Exception e) {
                }

                break;
            }
        }
    }
}
