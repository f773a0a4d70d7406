/*
 * Positive-button handler for the icon-scale dialog. It turns the seek-bar position into a stored
 * fraction and updates the row summary. There is no negative override, so closing with the other
 * button stores nothing.
 */
package alpha.td.launchern.launcher.theme;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.widget.SeekBar;

import com.afollestad.materialdialogs.MaterialDialog;

final class IconScaleDialogCallback extends MaterialDialog.ButtonCallback {
    final IconScaleClickListener clickListener;

    private final SharedPreferences preferences;
    private final SeekBar seekBar;
    private final Preference scalePreference;

    IconScaleDialogCallback(IconScaleClickListener iconScaleClickListener, SharedPreferences sharedPreferences, SeekBar seekBar, Preference preference) {
        this.clickListener = iconScaleClickListener;
        this.preferences = sharedPreferences;
        this.seekBar = seekBar;
        this.scalePreference = preference;
    }

    public final void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        // Integer division drops odd steps: progress 51 gives 25 + 60 = 85, stored as 0.85. The
        // commit also reaches ColorThemeConfigActivity's change listener.
        this.preferences.edit().putFloat("pref_color_app_icon_scale", (float) (((this.seekBar.getProgress() / 2) + 60) / 100.0d)).commit();
        this.scalePreference.setSummary(new StringBuilder(String.valueOf(this.seekBar.getProgress() / 2 + 60)).append("%").toString());
    }
}
