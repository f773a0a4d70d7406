package alpha.td.launchern.launcher;

import android.preference.Preference;

final class LandscapeGridClickListener implements Preference.OnPreferenceClickListener {

    final DrawerPrefActivity activity;

    LandscapeGridClickListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Returning false leaves the click to default preference handling.
        DrawerPrefActivity.showLandscapeGridSizeDialog(activity, activity);
        return false;
    }
}
