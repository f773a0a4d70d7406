/*
 * Logs a preference click and shows the restore dialog, passing the settings screen for both
 * arguments, and leaves the click unconsumed.
 */
package alpha.td.launchern.launcher;

import android.preference.Preference;

final class RestoreClick implements Preference.OnPreferenceClickListener {
  final LauncherSetting setting;
  
  RestoreClick(LauncherSetting paramLauncherSetting) {
    setting = paramLauncherSetting;
  }
  
  public final boolean onPreferenceClick(Preference paramPreference) {
    LauncherSetting.logClick(paramPreference);
    LauncherSetting.showRestoreDialog(setting, setting);
    return false;
  }
}
