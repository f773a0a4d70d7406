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
        // The settings are flagged as changed before the store activity starts (a theme applied
        // there changes the launcher); the click stays unconsumed.
        LauncherSetting.setChanged(true);
        LOStoreTabHostActivity.start(settings, null);
        return false;
    }
}
