/*
 * Button handler for the confirmation dialog that IconThemeApplyActivity shows when it starts.
 * Either button ends that activity, so this dialog is all the user sees of it.
 */
package alpha.td.launchern.launcher.theme;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Confirming applies the theme and finishes with RESULT_OK. The other handler only finishes.
 */
final class ApplyThemeDialogCallback extends MaterialDialog.ButtonCallback {
    final IconThemeApplyActivity activity;

    ApplyThemeDialogCallback(IconThemeApplyActivity activity) {
        this.activity = activity;
    }

    public final void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // applyTheme only queues the work on a Handler, so the result code and finish follow at
        // once without waiting for that work to run.
        this.activity.applyTheme();
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }

    public final void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        this.activity.finish();
    }
}
