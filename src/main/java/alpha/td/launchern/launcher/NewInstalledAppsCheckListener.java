/*
 * Toggles the new-installed-apps setting on click: reads the stored value, shows the opposite on
 * the checkbox, saves the opposite and marks the launcher settings as changed.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.view.View;

final class NewInstalledAppsCheckListener implements View.OnClickListener {
    final EnableRencetAndNewInstalledApps apps;

    NewInstalledAppsCheckListener(EnableRencetAndNewInstalledApps enableRencetAndNewInstalledApps) {
        this.apps = enableRencetAndNewInstalledApps;
    }

    @Override
    public final void onClick(View v) {
        LauncherSetting.setChanged(true);
        // The stored preference, not the checkbox's own state, decides the new value, so the two
        // are brought back in line on each click.
        boolean enabled = SettingsPrefs.isNewInstalledAppsEnabled(this.apps.getApplicationContext());
        this.apps.newInstalledCheckBox.setChecked(!enabled);
        SettingsPrefs.setNewInstalledAppsEnabled(this.apps.getApplicationContext(), enabled ? false : true);
    }
}
