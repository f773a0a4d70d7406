/*
 * Broadcast receiver that keeps two sidebar checkboxes on the settings screen in step with a
 * change made from the sidebar.
 */
package alpha.td.launchern.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class SidebarGoogleNowReceiver extends BroadcastReceiver {
    final LauncherSetting settings;

    SidebarGoogleNowReceiver(LauncherSetting setting) {
        super();
        settings = setting;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null && TextUtils.equals(intent.getAction(), "alpha.td.launchern.LauncherSetting.ACTION_CHANGE_BY_SIDEBAR_GOOGLENOW")) {
            // A missing extra counts as false.
            boolean booleanExtra = intent.getBooleanExtra("extra_boolean", false);
            // Either preference may be null, and each one is skipped in that case.
            if (settings.googleNowPref != null) {
                settings.googleNowPref.setChecked(booleanExtra);
                settings.googleNowPref.shouldCommit();
            }
            // Turning this option on turns the other sidebar option off, so this receiver never
            // leaves both checked; turning it off leaves the other one as it is.
            if (booleanExtra && settings.otherSidebarPref != null) {
                settings.otherSidebarPref.setChecked(false);
                settings.otherSidebarPref.shouldCommit();
            }
        }
    }
}
