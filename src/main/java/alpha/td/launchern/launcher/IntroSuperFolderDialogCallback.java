/*
 * On the positive button, runs the default dialog handling and then records in the given
 * SharedPreferences that the super folder intro was shown.
 */
package alpha.td.launchern.launcher;

import android.content.SharedPreferences;

import com.afollestad.materialdialogs.MaterialDialog;

final class IntroSuperFolderDialogCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
    private final SharedPreferences preferences;
    final EditModePagedView pagedView;

    IntroSuperFolderDialogCallback(EditModePagedView editModePagedView, SharedPreferences preferences) {
        this.pagedView = editModePagedView;
        this.preferences = preferences;
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // Stored with commit, which writes synchronously rather than in the background.
        this.preferences.edit().putBoolean("KEY_EVER_INTRO_SUPER_FOLDER", true).commit();
    }
}
