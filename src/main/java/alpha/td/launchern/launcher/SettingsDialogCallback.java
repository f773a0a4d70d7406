package alpha.td.launchern.launcher;

import com.afollestad.materialdialogs.f;

final class SettingsDialogCallback extends com.afollestad.materialdialogs.k {
    final EditModePagedView pagedView;

    SettingsDialogCallback(EditModePagedView editModePagedView) {
        this.pagedView = editModePagedView;
    }

    @Override
    public final void a(f dialog) {
        super.a(dialog);
        // Settings open after the superclass call, using the paged view's context.
        LauncherSetting.open(this.pagedView.getContext());
    }
}
