/*
 * Logs a preference click and shows the reset dialog, passing the settings screen for both
 * arguments, and leaves the click unconsumed.
 */
package alpha.td.launchern.launcher;

import android.preference.Preference;

final class ResetClick implements Preference.OnPreferenceClickListener {
  final LauncherSetting setting;
  
  ResetClick(LauncherSetting paramLauncherSetting) {
    setting = paramLauncherSetting;
  }
  
  public final boolean onPreferenceClick(Preference paramPreference) {
    LauncherSetting.logClick(paramPreference);
    LauncherSetting.showResetDialog(setting, setting);
    return false;
  }
}
