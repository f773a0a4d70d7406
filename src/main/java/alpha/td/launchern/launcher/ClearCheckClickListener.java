/*
 * Click listener for a checkbox that the click itself never leaves checked: checking it asks for
 * confirmation through LauncherSetting and then unchecks it at once.
 */
package alpha.td.launchern.launcher;

import android.preference.Preference;

final class ClearCheckClickListener implements android.preference.Preference.OnPreferenceClickListener {
    final LauncherSetting settings;
    
    ClearCheckClickListener(LauncherSetting setting) {
        settings = setting;
    }

    @Override
    public final boolean onPreferenceClick(android.preference.Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        // isChecked already reflects the state after this click.
        if (settings.confirmCheckPref.isChecked()) {
            LauncherSetting.requestConfirmation(settings, settings.confirmCheckPref);
            settings.confirmCheckPref.setChecked(false);
        }
        return false;
    }
}
