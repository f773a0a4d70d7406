/*
 * Logs a preference click and opens the settings screen's setting dialog with identifier 201.
 * Returning false keeps the default click handling.
 */
package alpha.td.launchern.launcher;

import android.preference.Preference;

final class Dialog201Click implements Preference.OnPreferenceClickListener {
  final LauncherSetting setting;
  
  Dialog201Click(LauncherSetting paramLauncherSetting) {
    setting = paramLauncherSetting;
  }
  
  public final boolean onPreferenceClick(Preference paramPreference) {
    LauncherSetting.logClick(paramPreference);
    LauncherSetting.showSettingDialog(setting, 201);
    return false;
  }
}
