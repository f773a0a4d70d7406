package alpha.td.launchern.launcher;

import com.afollestad.materialdialogs.MaterialDialog;

final class PlainDialogCallback extends com.afollestad.materialdialogs.k {
    final EditModePagedView pagedView;

    PlainDialogCallback(EditModePagedView editModePagedView) {
        this.pagedView = editModePagedView;
    }

    /**
     * Adds no behaviour of its own beyond the superclass call.
     */
    @Override
    public final void a(MaterialDialog dialog) {
        super.a(dialog);
    }
}
