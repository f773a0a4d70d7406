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
        // settings is passed as both arguments to access$4000; the click stays unconsumed.
        LauncherSetting.access$4000(settings, settings);
        return false;
    }
}
