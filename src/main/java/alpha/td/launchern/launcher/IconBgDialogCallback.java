/*
 * Saves the value chosen in the icon background transparency dialog when its positive button is
 * pressed: the alpha is stored, the preference summary is refreshed and the launcher settings are
 * marked as changed.
 */
package alpha.td.launchern.launcher;

import android.app.Activity;
import android.widget.SeekBar;

import com.afollestad.materialdialogs.MaterialDialog;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

final class IconBgDialogCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback {

    final DrawerPrefActivity activity;
    private final Activity dialogActivity;
    private final SeekBar seekBar;

    IconBgDialogCallback(DrawerPrefActivity activity, Activity dialogActivity, SeekBar seekBar) {
        this.activity = activity;
        this.dialogActivity = dialogActivity;
        this.seekBar = seekBar;
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // The seek bar shows transparency, so the stored alpha is 255 minus its progress. The
        // summary uses the same percent formula as DrawerPrefActivity.onCreate.
        SettingsPrefs.setDrawerBackgroundAlpha(dialogActivity, 255 - seekBar.getProgress());
        // Without the preference only the stored value changes.
        if (activity.iconBgPreference != null) {
            // Example: progress 51 stores alpha 204 and shows 51 * 100 / 255 = 20%, integer
            // division rounding down.
            activity.iconBgPreference.setSummary(seekBar.getProgress() * 100 / 255 + "%");
        }
        LauncherSetting.setChanged(true);
    }
}
