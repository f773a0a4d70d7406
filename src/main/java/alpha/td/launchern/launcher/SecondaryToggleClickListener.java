package alpha.td.launchern.launcher;

import android.preference.Preference;

final class SecondaryToggleClickListener implements android.preference.Preference.OnPreferenceClickListener {
    final LauncherSetting settings;
    
    SecondaryToggleClickListener(LauncherSetting setting) {
        settings = setting;
    }

    @Override
    public final boolean onPreferenceClick(android.preference.Preference preference) {
        LauncherSetting.logPreferenceClick(preference);
        // isChecked already shows the state after this click. A click that checks it is reverted
        // after requestDeviceAdmin(3102); unchecking with primary also off calls handleTogglesOff.
        if (settings.secondaryTogglePref.isChecked()) {
            LauncherSetting.requestDeviceAdmin(settings, 3102);
            settings.secondaryTogglePref.setChecked(false);
        } else if (!settings.primaryTogglePref.isChecked()) {
            settings.handleTogglesOff(settings);
        }
        return false;
    }
}
