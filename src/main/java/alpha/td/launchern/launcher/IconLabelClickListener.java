/*
 * On a click, starts the icon and label settings screen in drawer mode and passes it the
 * activity's workspace height. Returns false so the click counts as unhandled.
 */
package alpha.td.launchern.launcher;

import android.content.Intent;
import android.preference.Preference;

final class IconLabelClickListener implements Preference.OnPreferenceClickListener{

    final DrawerPrefActivity activity;

    IconLabelClickListener(DrawerPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(activity, IconAndLabelSet.class);
        intent.putExtra("isDesktopOrDrawer", "isDrawer");
        intent.putExtra("extra_workspace_height", activity.workspaceHeight);
        activity.startActivity(intent);
        return false;
    }
}
