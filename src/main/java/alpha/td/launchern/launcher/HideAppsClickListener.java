/*
 * Opens the hidden apps list when its drawer preference is tapped.
 */
package alpha.td.launchern.launcher;

import android.preference.Preference;

final class HideAppsClickListener implements Preference.OnPreferenceClickListener {

    final DrawerPrefActivity activity;

    HideAppsClickListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // 1001 lists the hidden apps.
        HideAppsShowActivity.start(activity, 1001);
        // Returning false lets the preference's default click handling run as well.
        return false;
    }
}
