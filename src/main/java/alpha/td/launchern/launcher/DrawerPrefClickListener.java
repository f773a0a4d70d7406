/*
 * Opens the drawer grid size dialog when the preference is clicked, and returns false so the click
 * is not reported as handled.
 */
package alpha.td.launchern.launcher;

import android.preference.Preference;

final class DrawerPrefClickListener implements Preference.OnPreferenceClickListener {

    final DrawerPrefActivity activity;

    DrawerPrefClickListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        DrawerPrefActivity.showGridSizeDialog(activity, activity);
        return false;
    }
}
