/*
 * Keeps the theme color row usable only while random color is off.
 */
package alpha.td.launchern.launcher.theme;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

final class RandomColorClickListener implements Preference.OnPreferenceClickListener {
    final ColorThemeConfigActivity activity;

    private final Preference colorPreference;

    RandomColorClickListener(ColorThemeConfigActivity a, Preference preference) {
        this.activity = a;
        this.colorPreference = preference;
    }

    public final boolean onPreferenceClick(Preference preference) {
        // The checkbox has already toggled when this runs, so isChecked gives the new state.
        // Returning true marks the click as handled.
        boolean enabled = !((CheckBoxPreference) preference).isChecked();
        this.colorPreference.setEnabled(enabled);
        return true;
    }
}
