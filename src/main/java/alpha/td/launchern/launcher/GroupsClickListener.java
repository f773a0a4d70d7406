/*
 * Opens the drawer groups screen on a click, and returns false so the click is left unhandled.
 */
package alpha.td.launchern.launcher;

import android.preference.Preference;

final class GroupsClickListener implements Preference.OnPreferenceClickListener {

    final DrawerPrefActivity activity;

    GroupsClickListener(DrawerPrefActivity drawerPrefActivity) {
        activity = drawerPrefActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        AppsDrawerGroupsActivity.start(activity);
        return false;
    }
}
