/*
 * Logs a click and flips the calculator sidebar item, then tells the settings screen that an item
 * changed.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.preference.Preference;

final class SidebarCalculatorClick implements Preference.OnPreferenceClickListener {
  final LauncherSetting setting;
  
  SidebarCalculatorClick(LauncherSetting paramLauncherSetting) {
    setting = paramLauncherSetting;
  }
  
  public final boolean onPreferenceClick(Preference paramPreference) {
    LauncherSetting.logClick(paramPreference);
    // The enabled state is read before the toggle, so the toggle receives the old value along with
    // the key.
    LauncherSetting.toggleSidebarItem(setting, SettingsPrefs.isSidebarItemEnabled(setting, "pref_sidebar_calculator"), "pref_sidebar_calculator");
    LauncherSetting.onSidebarItemToggled(setting);
    return false;
  }
}
