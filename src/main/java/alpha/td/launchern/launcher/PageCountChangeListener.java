/*
 * Preference change listener that logs the change and, when the new numeric value is 7 or more,
 * sets a linked setting to "0". The change is always accepted.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.preference.Preference;

final class PageCountChangeListener implements Preference.OnPreferenceChangeListener {
  final LauncherSetting setting;
  
  PageCountChangeListener(LauncherSetting paramLauncherSetting) {
    setting = paramLauncherSetting;
  }
  
  public final boolean onPreferenceChange(Preference paramPreference, Object paramObject) {
    LauncherSetting.logChange(paramPreference, paramObject);
    // For example, "7" or "9" resets the linked value, while "6" leaves it alone.
    if (Integer.parseInt((String)paramObject) >= 7) {
      SettingsPrefs.setLinkedValue(setting, "0");
    }
    return true;
  }
}
