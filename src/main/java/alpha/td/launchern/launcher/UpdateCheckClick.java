/*
 * Clears new-info state through the info center config service and opens the update check
 * activity. Returning true marks the click as handled.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.update.CheckUpdateActivity;
import alpha.td.launchern.launcher.update.InfoCenterConfigService;

import android.preference.Preference;

final class UpdateCheckClick
  implements Preference.OnPreferenceClickListener
{
  final LauncherSetting setting;
  
  UpdateCheckClick(LauncherSetting paramLauncherSetting)
  {
    setting = paramLauncherSetting;
  }
  
  public final boolean onPreferenceClick(Preference paramPreference)
  {
    InfoCenterConfigService.clearNewInfo(setting);
    CheckUpdateActivity.start(setting);
    return true;
  }
}
