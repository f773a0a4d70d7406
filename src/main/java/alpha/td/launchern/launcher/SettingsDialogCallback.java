/*
 * After the default positive-button handling, opens the launcher settings through
 * LauncherSetting.open with the paged view's context.
 */
package alpha.td.launchern.launcher;

import com.afollestad.materialdialogs.MaterialDialog;

final class SettingsDialogCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
    final EditModePagedView pagedView;

    SettingsDialogCallback(EditModePagedView editModePagedView) {
        this.pagedView = editModePagedView;
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        LauncherSetting.open(this.pagedView.getContext());
    }
}
