/*
 * On the positive button, records in the given SharedPreferences that the game boost folder intro
 * was shown, then runs the default dialog handling.
 */
package alpha.td.launchern.launcher;

import android.content.SharedPreferences;

import com.afollestad.materialdialogs.MaterialDialog;

final class IntroGameBoostDialogCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {
    private final SharedPreferences preferences;
    final EditModePagedView pagedView;

    IntroGameBoostDialogCallback(EditModePagedView editModePagedView, SharedPreferences preferences) {
        this.pagedView = editModePagedView;
        this.preferences = preferences;
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        // commit writes synchronously, so the flag is stored before the dialog handling continues.
        this.preferences.edit().putBoolean("KEY_EVER_INTRO_GAMEBOOST_FOLDER", true).commit();
        super.onPositive(dialog);
    }
}
