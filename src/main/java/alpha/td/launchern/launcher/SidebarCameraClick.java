/*
 * Logs a click and flips the camera sidebar item, then tells the settings screen that an item
 * changed.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.preference.Preference;

final class SidebarCameraClick implements Preference.OnPreferenceClickListener {
  final LauncherSetting setting;
  
  SidebarCameraClick(LauncherSetting paramLauncherSetting) {
    setting = paramLauncherSetting;
  }
  
  public final boolean onPreferenceClick(Preference paramPreference) {
    LauncherSetting.logClick(paramPreference);
    // The enabled state is read before the toggle, so the toggle receives the old value along with
    // the key.
    LauncherSetting.toggleSidebarItem(setting, SettingsPrefs.isSidebarItemEnabled(setting, "pref_sidebar_camera"), "pref_sidebar_camera");
    LauncherSetting.onSidebarItemToggled(setting);
    return false;
  }
}
