/*
 * Preference change listener that shows the summary matching the new list index. It turns a mode
 * flag on for index 0 or 1 and off for index 2.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.preference.Preference;

final class ModeChangeListener implements Preference.OnPreferenceChangeListener {
  final LauncherSetting setting;
  
  ModeChangeListener(LauncherSetting paramLauncherSetting) {
    setting = paramLauncherSetting;
  }
  
  public final boolean onPreferenceChange(Preference paramPreference, Object paramObject) {
    LauncherSetting.logChange(paramPreference, paramObject);
    String[] summaries = setting.getResources().getStringArray(2131755076);
    // The new value must be a numeric string that indexes the summary array. For example, "2"
    // shows the third summary and disables the mode, while other indices only change the summary.
    int i = Integer.parseInt((String)paramObject);
    setting.modePreference.setSummary(summaries[i]);
    switch (i) {
    default: 
      break;
    case 0: 
    case 1: 
      SettingsPrefs.setModeEnabled(setting, true);
      break;
    case 2: 
      SettingsPrefs.setModeEnabled(setting, false);
    }
    // Returning true lets the preference store the new value.
    return true;
  }
}
