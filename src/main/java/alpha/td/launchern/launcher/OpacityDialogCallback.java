/*
 * When the dialog's positive button is pressed, saves the drawer background alpha from the seek
 * bar and shows the chosen level as a percentage in the preference summary.
 */
package alpha.td.launchern.launcher;

import android.app.Activity;
import android.widget.SeekBar;

import com.afollestad.materialdialogs.MaterialDialog;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

final class OpacityDialogCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {

    final DrawerPrefActivity activity;
    private final Activity dialogActivity;
    private final SeekBar seekBar;

    OpacityDialogCallback(DrawerPrefActivity activity, Activity dialogActivity, SeekBar seekBar) {
        this.activity = activity;
        this.dialogActivity = dialogActivity;
        this.seekBar = seekBar;
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // stored value is the inverse of the shown percentage
        SettingsPrefs.setDrawerBackgroundAlpha(dialogActivity, 255 - (seekBar.getProgress()));
        // Scales progress against 255 to a whole percent, rounding down; for example, progress 204
        // stores 51 and shows "80%".
        activity.iconBgPreference.setSummary((seekBar.getProgress() * 100 / 255) + "%");
    }
}
