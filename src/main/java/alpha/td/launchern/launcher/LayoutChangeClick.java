/*
 * Logs a preference click and opens the import dialog. It passes the settings screen for both of
 * the first two arguments, plus the screen's current layout state.
 */
package alpha.td.launchern.launcher;

import android.preference.Preference;

final class LayoutChangeClick implements Preference.OnPreferenceClickListener {
  final LauncherSetting setting;
  
  LayoutChangeClick(LauncherSetting paramLauncherSetting) {
    setting = paramLauncherSetting;
  }
  
  public final boolean onPreferenceClick(Preference paramPreference) {
    LauncherSetting.logClick(paramPreference);
    LauncherSetting.showImportDialog(setting, setting, setting.layoutState);
    return false;
  }
}
