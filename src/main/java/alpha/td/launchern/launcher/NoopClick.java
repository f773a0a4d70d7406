/*
 * Only logs the preference click and returns false, so the default click handling still runs.
 */
package alpha.td.launchern.launcher;

import android.preference.Preference;

final class NoopClick implements Preference.OnPreferenceClickListener {
  final LauncherSetting setting;
  
  NoopClick(LauncherSetting paramLauncherSetting) {
    setting = paramLauncherSetting;
  }
  
  public final boolean onPreferenceClick(Preference paramPreference) {
    LauncherSetting.logClick(paramPreference);
    return false;
  }
}
