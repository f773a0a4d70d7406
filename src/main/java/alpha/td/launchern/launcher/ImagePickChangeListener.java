/*
 * Change listener for a background option list: every change is logged and marks the settings as
 * changed, and choosing option 5 also opens an image chooser whose result comes back to the
 * settings screen with request code 1.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.content.Intent;
import android.os.Build;
import android.preference.Preference;

final class ImagePickChangeListener implements android.preference.Preference.OnPreferenceChangeListener {
    final LauncherSetting settings;
    
    ImagePickChangeListener(LauncherSetting setting) {
        settings = setting;
    }

    @Override
    public final boolean onPreferenceChange(android.preference.Preference preference, Object object) {
        LauncherSetting.logPreferenceChange(preference, object);
        // The new value arrives as a String; a value that is not numeric makes parseInt throw.
        int option = Integer.parseInt((String)object);
        LauncherSetting.setChanged(true);
        if (option == 5) {
            SettingsPrefs.setBackgroundOption(settings, "1");
            SettingsPrefs.setBackgroundOption(settings, "5");
            // Any failure to start the chooser is swallowed, and the change is still accepted by
            // returning true.
            try {
                Intent intent = new Intent().setType("image/*");
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    intent.setAction("android.intent.action.GET_CONTENT");
                } else {
                    intent.setAction("android.intent.action.PICK");
                }
                settings.startActivityForResult(Intent.createChooser(intent, settings.getString(2131624219)), 1);
            } catch (Exception ex) {}
        }
        return true;
    }
}
