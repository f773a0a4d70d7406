package alpha.td.launchern.launcher;

import com.afollestad.materialdialogs.MaterialDialog;

final class EditModeDialogCallback extends com.afollestad.materialdialogs.k {
    final EditModePagedView pagedView;

    EditModeDialogCallback(EditModePagedView editModePagedView) {
        this.pagedView = editModePagedView;
    }

    /**
     * Only delegates to the superclass and touches no edit-mode state.
     */
    @Override
    public final void a(MaterialDialog dialog) {
        super.a(dialog);
    }
}
