/*
 * Stateless button callback that leaves the positive action to the library's default handling.
 */
package alpha.td.launchern.launcher;

import com.afollestad.materialdialogs.MaterialDialog;

final class EmptyDialogCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
    @Override
    public final void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
    }
}
