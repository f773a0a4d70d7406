/*
 * Opens the settings screen's setting dialog with identifier 205 without logging the click, and
 * leaves the click unconsumed.
 */
package alpha.td.launchern.launcher;

import android.preference.Preference;

final class Dialog205Click implements Preference.OnPreferenceClickListener {
  final LauncherSetting setting;
  
  Dialog205Click(LauncherSetting paramLauncherSetting) {
    setting = paramLauncherSetting;
  }
  
  public final boolean onPreferenceClick(Preference paramPreference) {
    LauncherSetting.showSettingDialog(setting, 205);
    return false;
  }
}
