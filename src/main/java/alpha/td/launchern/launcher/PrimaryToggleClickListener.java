package alpha.td.launchern.launcher;

import android.preference.Preference;

final class PrimaryToggleClickListener implements android.preference.Preference.OnPreferenceClickListener {
    final LauncherSetting settings;
    
    PrimaryToggleClickListener(LauncherSetting setting) {
        settings = setting;
    }

    @Override
    public final boolean onPreferenceClick(android.preference.Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        // isChecked already shows the state after this click. A click that checks it is reverted
        // after requestDeviceAdmin(3101); unchecking with secondary also off calls handleTogglesOff.
        if (settings.primaryTogglePref.isChecked()) {
            LauncherSetting.requestDeviceAdmin(settings, 3101);
            settings.primaryTogglePref.setChecked(false);
        } else if (!settings.secondaryTogglePref.isChecked()) {
            settings.handleTogglesOff(settings);
        }
        return false;
    }
}
