package alpha.td.launchern.launcher;

import android.preference.Preference;

final class FoldersClickListener implements Preference.OnPreferenceClickListener {

    final DrawerPrefActivity activity;

    FoldersClickListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Chooses the apps of a new drawer folder by component, none checked at the start. The
        // result comes back to DrawerPrefActivity.onActivityResult with request code 34.
        ChoseAppsActivity.startForResult(activity, null, activity.getString(R.string.folders_for_arrange_de), 34);
        return false;
    }
}
