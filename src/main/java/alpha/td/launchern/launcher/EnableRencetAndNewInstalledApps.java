/*
 * Shows two checkboxes, for recent apps and for newly installed apps, checked from the stored
 * settings, each with its own click listener built with this activity.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;

public class EnableRencetAndNewInstalledApps extends Activity {
    CheckBox newInstalledCheckBox;
    CheckBox recentAppsCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recent_and_new_installed_apps_ui);
        this.recentAppsCheckBox = (CheckBox) findViewById(R.id.recent_apps_check_box);
        this.newInstalledCheckBox = (CheckBox) findViewById(R.id.new_installed_apps_check_box);
        // Both stored states are read through the application context before the listeners are
        // attached.
        this.recentAppsCheckBox.setChecked(SettingsPrefs.isRecentAppsEnabled(getApplicationContext()));
        this.newInstalledCheckBox.setChecked(SettingsPrefs.isNewInstalledAppsEnabled(getApplicationContext()));
        this.recentAppsCheckBox.setOnClickListener(new RecentAppsCheckListener(this));
        this.newInstalledCheckBox.setOnClickListener(new NewInstalledAppsCheckListener(this));
    }
}
