/*
 * Toggles the recent-apps setting on click: reads the stored value, shows and saves its opposite,
 * and marks the launcher settings as changed.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.view.View;

final class RecentAppsCheckListener implements View.OnClickListener {
    final EnableRencetAndNewInstalledApps apps;

    RecentAppsCheckListener(EnableRencetAndNewInstalledApps apps) {
        this.apps = apps;
    }

    @Override
    public final void onClick(View v) {
        LauncherSetting.setChanged(true);
        // The stored preference decides the new value, so the checkbox is rewritten from it on
        // each click.
        boolean enabled = SettingsPrefs.isRecentAppsEnabled(this.apps.getApplicationContext());
        this.apps.recentAppsCheckBox.setChecked(!enabled);
        SettingsPrefs.setRecentAppsEnabled(this.apps.getApplicationContext(), enabled ? false : true);
    }
}
