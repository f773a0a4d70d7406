/*
 * Preference change listener that updates a stored colour only when the screen mode changes. The
 * value "not full screen" gets one colour resource and every other value gets another.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.preference.Preference;
import android.text.TextUtils;

final class ScreenModeChangeListener implements Preference.OnPreferenceChangeListener {
  final LauncherSetting setting;
  
  ScreenModeChangeListener(LauncherSetting paramLauncherSetting) {
    setting = paramLauncherSetting;
  }
  
  public final boolean onPreferenceChange(Preference paramPreference, Object paramObject) {
    LauncherSetting.logChange(paramPreference, paramObject);
    String value = paramObject.toString();
    // Choosing the mode that is already stored changes nothing, so the current colour stays.
    if (!TextUtils.equals(value, SettingsPrefs.getScreenMode(setting))) {
      if (TextUtils.equals(value, "not full screen")) {
        SettingsPrefs.setScreenModeColor(setting, setting.getResources().getColor(2131361932));
      } else {
        SettingsPrefs.setScreenModeColor(setting, setting.getResources().getColor(2131361931));
      }
    }
    // The change is always accepted, so the new mode is saved.
    return true;
  }
}
