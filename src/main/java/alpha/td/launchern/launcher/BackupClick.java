/*
 * Logs a preference click and opens the settings screen's backup dialog, leaving the click
 * unconsumed.
 */
package alpha.td.launchern.launcher;

import android.preference.Preference;

final class BackupClick implements Preference.OnPreferenceClickListener {
  final LauncherSetting setting;
  
  BackupClick(LauncherSetting paramLauncherSetting) {
    setting = paramLauncherSetting;
  }
  
  public final boolean onPreferenceClick(Preference paramPreference) {
    LauncherSetting.logClick(paramPreference);
    LauncherSetting.showBackupDialog(setting);
    return false;
  }
}
