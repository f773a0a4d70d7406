/*
 * Dialog button callback whose positive action only defers to the library's default handling; the
 * stored paged view is not read here.
 */
package alpha.td.launchern.launcher;

import com.afollestad.materialdialogs.MaterialDialog;

final class SimpleDialogCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
    final EditModePagedView pagedView;

    SimpleDialogCallback(EditModePagedView editModePagedView) {
        this.pagedView = editModePagedView;
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
    }
}
