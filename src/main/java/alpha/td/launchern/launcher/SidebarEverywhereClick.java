/*
 * Opens the sidebar-everywhere preferences activity when clicked. It does not log the click and
 * returns false, so default click handling continues.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.pref.SidebarEverywherePrefActivity;

import android.preference.Preference;

final class SidebarEverywhereClick implements Preference.OnPreferenceClickListener {
  final LauncherSetting setting;
  
  SidebarEverywhereClick(LauncherSetting paramLauncherSetting) {
    setting = paramLauncherSetting;
  }
  
  public final boolean onPreferenceClick(Preference paramPreference) {
    SidebarEverywherePrefActivity.start(setting);
    return false;
  }
}
