package alpha.td.launchern.launcher;

import com.afollestad.materialdialogs.MaterialDialog;

final class SettingsDialogCallback extends com.afollestad.materialdialogs.k {
    final EditModePagedView pagedView;

    SettingsDialogCallback(EditModePagedView editModePagedView) {
        this.pagedView = editModePagedView;
    }

    @Override
    public final void a(MaterialDialog dialog) {
        super.a(dialog);
        // Settings open after the superclass call, using the paged view's context.
        LauncherSetting.open(this.pagedView.getContext());
    }
}
