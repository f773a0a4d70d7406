/*
 * On a click, sets two drawer settings from the pages-as-cards checkbox. Checked picks the
 * "Circle" transition and a black card colour; unchecked picks "Zoom" and white.
 */
package alpha.td.launchern.launcher;

import android.preference.Preference;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

final class ColorPrefClickListener implements Preference.OnPreferenceClickListener {

    final DrawerPrefActivity activity;

    ColorPrefClickListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        if (activity.transitionAnimationPreference != null) {
            activity.transitionAnimationPreference.setSelection(activity.pagesAsCardsPreference.
                    isChecked() ? "Circle" : "Zoom");
        }

        // The colour is saved only when unusedColorPreference exists, though the colour itself
        // never depends on that preference.
        if (activity.unusedColorPreference != null) {
            final int newColor = activity.pagesAsCardsPreference.isChecked()
                    ? activity.getResources().getColor(android.R.color.black)
                    : activity.getResources().getColor(android.R.color.white);
            SettingsPrefs.setDrawerCardColor(activity, newColor);
        }
        // Returning false means the click is not reported as handled.
        return false;
    }
}
