/*
 * When the drawer layout mode changes, enables the transition effect setting only for exactly
 * "Horizontal". It also updates the summary through LayoutLabels.applyLayoutMode and flags the
 * settings as changed.
 */
package alpha.td.launchern.launcher;

import android.preference.Preference;

import alpha.td.launchern.launcher.util.LayoutLabels;

final class OrientationChangeListener implements Preference.OnPreferenceChangeListener {

    final DrawerPrefActivity activity;

    OrientationChangeListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        activity.transitionEffectPreference.setEnabled(newValue.toString().equals("Horizontal"));
        preference.setSummary(LayoutLabels.applyLayoutMode(activity, (String) newValue));
        LauncherSetting.setChanged(true);
        // Returning true lets the preference save the new value.
        return true;
    }
}
