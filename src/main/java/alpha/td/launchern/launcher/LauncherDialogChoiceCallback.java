/*
 * Forwards a choice in the launcher's list dialog to the matching Launcher handler, then closes
 * the dialog that Launcher holds.
 */
package alpha.td.launchern.launcher;

import com.afollestad.materialdialogs.MaterialDialog;

final class LauncherDialogChoiceCallback implements com.afollestad.materialdialogs.MaterialDialog.ListCallback {
    final Launcher launcher;

    LauncherDialogChoiceCallback(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onSelection(MaterialDialog dialog, int which) {
        // Choices 0 and 1 run their handlers. Any other index only dismisses the dialog.
        if (which == 0) {
            launcher.onDialogFirstOption();
        } else if (which == 1) {
            launcher.onDialogSecondOption();
        }
        // Reads launcher.dialog when the choice is made, after the handler has run.
        launcher.dialog.dismiss();
    }
}
