/*
 * Logs a preference click, stores the exit-requested flag as true, then finishes the settings
 * activity.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.preference.Preference;

final class FinishClick implements Preference.OnPreferenceClickListener {
  final LauncherSetting setting;
  
  FinishClick(LauncherSetting paramLauncherSetting) {
    setting = paramLauncherSetting;
  }
  
  public final boolean onPreferenceClick(Preference paramPreference) {
    LauncherSetting.logClick(paramPreference);
    SettingsPrefs.setExitRequested(setting, true);
    setting.finish();
    return false;
  }
}
