/*
 * Opens a seek-bar dialog when the icon-scale row is clicked. It reads the stored scale, shows it
 * as a percent and sets the bar to the matching progress. IconScaleSeekListener keeps the percent
 * label current while the user drags. IconScaleDialogCallback stores the value only when the
 * positive button is pressed.
 */
package alpha.td.launchern.launcher.theme;

import alpha.td.launchern.R;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

final class IconScaleClickListener implements Preference.OnPreferenceClickListener {
    final ColorThemeConfigActivity activity;
    private final Preference scalePreference;

    IconScaleClickListener(ColorThemeConfigActivity a, Preference preference) {
        this.activity = a;
        this.scalePreference = preference;
    }

    public final boolean onPreferenceClick(Preference preference) {
        ColorThemeConfigActivity colorThemeConfigActivity = this.activity;
        View inflate = colorThemeConfigActivity.getLayoutInflater().inflate(R.layout.pref_icon_scale_seekbar, null);
        SeekBar seekBar = (SeekBar) inflate.findViewById(R.id.icon_scale_seekbar);
        TextView textView = (TextView) inflate.findViewById(R.id.icon_scale_seekbar_value);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
        // Converts the stored fraction to a whole percent, truncating: 0.85 gives 85.
        int f = (int) (defaultSharedPreferences.getFloat("pref_color_app_icon_scale", 0.85f) * 100.0f);
        textView.setText(new StringBuilder(String.valueOf(f)).append("%").toString());
        // Seek bar progress maps to percent as progress / 2 + 60
        seekBar.setProgress((f - 60) * 2);
        // The listener is attached after setProgress, so the initial value does not reach it; the
        // label was set by hand just above.
        seekBar.setOnSeekBarChangeListener(new IconScaleSeekListener(this, textView));
        new MaterialDialog.Builder(colorThemeConfigActivity).title(2131624117).customView(inflate).negativeText(2131624239).positiveText(2131624240).callback(new IconScaleDialogCallback(this, defaultSharedPreferences, seekBar, this.scalePreference)).show();
        // Returning true marks the click as handled.
        return true;
    }
}
