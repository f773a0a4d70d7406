/*
 * Opens the drawer icon background transparency dialog when its preference is tapped, with the
 * settings activity passed both as context and as owner.
 */
package alpha.td.launchern.launcher;

import android.preference.Preference;

final class IconBgClickListener implements Preference.OnPreferenceClickListener {

    final DrawerPrefActivity activity;

    IconBgClickListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Returning false leaves the click to default preference handling.
        DrawerPrefActivity.showIconBgTransparencyDialog(activity, activity);
        return false;
    }
}
