/*
 * Click listener that logs the click, asks the owning LauncherSetting screen to run its action,
 * and returns false so the click is not consumed.
 */
package alpha.td.launchern.launcher;

import android.preference.Preference;

final class ActionRunClickListener implements android.preference.Preference.OnPreferenceClickListener {
    final LauncherSetting settings;
    
    ActionRunClickListener(LauncherSetting setting) {
        settings = setting;
    }

    @Override
    public final boolean onPreferenceClick(android.preference.Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        settings.runAction();
        return false;
    }
}
