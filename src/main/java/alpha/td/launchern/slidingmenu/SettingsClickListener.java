/*
 * Closes the sidebar, then opens the sidebar preferences activity by its action string.
 */
package alpha.td.launchern.slidingmenu;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
    final SidebarSettingsContainerView sidebar;
    private final Context context;

    SettingsClickListener(SidebarSettingsContainerView sidebar, Context context) {
        this.sidebar = sidebar;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        SidebarSettingsContainerView.dismissSidebar(this.sidebar);
        try {
            Intent intent = new Intent(
                    "alpha.td.launchern.launcher.setting.pref.SidebarInlauncherAndEverywherePrefActivity"
            );
            // NEW_TASK lets the start work from a context that is not an Activity; if no activity
            // answers the action, the exception is swallowed and only the dismiss has happened.
            intent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
            );

            context.startActivity(
                    intent
            );
        } catch (Exception e) {

        }
    }
}
