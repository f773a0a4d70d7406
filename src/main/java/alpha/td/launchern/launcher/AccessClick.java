/*
 * Logs a click on a settings preference and asks the settings screen to prompt for turning on
 * accessibility. Returning false leaves the preference's default click handling in place.
 */
package alpha.td.launchern.launcher;

import android.preference.Preference;

final class AccessClick implements Preference.OnPreferenceClickListener {
  final LauncherSetting setting;
  
  AccessClick(LauncherSetting paramLauncherSetting) {
    setting = paramLauncherSetting;
  }
  
  public final boolean onPreferenceClick(Preference paramPreference) {
    LauncherSetting.logClick(paramPreference);
    setting.promptEnableAccessibility(setting);
    return false;
  }
}
