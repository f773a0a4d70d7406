package alpha.td.launchern.launcher;

import com.afollestad.materialdialogs.MaterialDialog;

final class SimpleDialogCallback extends com.afollestad.materialdialogs.k {
    final EditModePagedView pagedView;

    SimpleDialogCallback(EditModePagedView editModePagedView) {
        this.pagedView = editModePagedView;
    }

    @Override
    public final void a(MaterialDialog dialog) {
        // Adds nothing beyond the superclass call, although it holds the paged view.
        super.a(dialog);
    }
}
