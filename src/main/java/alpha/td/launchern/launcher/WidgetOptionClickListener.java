/*
 * Click listener that logs the click and opens LauncherSetting's widget padding dialog for the
 * owning screen.
 */
package alpha.td.launchern.launcher;

import android.preference.Preference;

final class WidgetOptionClickListener implements android.preference.Preference.OnPreferenceClickListener {
    final LauncherSetting settings;
    
    WidgetOptionClickListener(LauncherSetting setting) {
        settings = setting;
    }

    @Override
    public final boolean onPreferenceClick(android.preference.Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        // settings is passed as both arguments to showWidgetPaddingDialog; the click stays unconsumed.
        LauncherSetting.showWidgetPaddingDialog(settings, settings);
        return false;
    }
}
