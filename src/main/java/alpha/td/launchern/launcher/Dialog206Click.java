/*
 * Opens the settings screen's setting dialog with identifier 206 without logging the click, and
 * leaves the click unconsumed.
 */
package alpha.td.launchern.launcher;

import android.preference.Preference;

final class Dialog206Click implements Preference.OnPreferenceClickListener {
  final LauncherSetting setting;
  
  Dialog206Click(LauncherSetting paramLauncherSetting) {
    setting = paramLauncherSetting;
  }
  
  public final boolean onPreferenceClick(Preference paramPreference) {
    LauncherSetting.showSettingDialog(setting, 206);
    return false;
  }
}
