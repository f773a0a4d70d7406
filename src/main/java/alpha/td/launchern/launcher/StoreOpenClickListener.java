package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.theme.store.LOStoreTabHostActivity;

import android.preference.Preference;

final class StoreOpenClickListener implements android.preference.Preference.OnPreferenceClickListener {
    final LauncherSetting settings;
    
    StoreOpenClickListener(LauncherSetting setting) {
        settings = setting;
    }

    @Override
    public final boolean onPreferenceClick(android.preference.Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        // access$3400 runs on settings before the store activity starts; the click stays
        // unconsumed.
        LauncherSetting.access$3400(settings);
        LOStoreTabHostActivity.start(settings, null);
        return false;
    }
}
