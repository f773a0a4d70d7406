/*
 * Logs a click and, when the other gesture is checked and the swipe-down preference exists,
 * unchecks swipe-down. It works as the reverse of CheckExclusiveClick.
 */
package alpha.td.launchern.launcher;

import android.preference.Preference;

final class UncheckOtherClick implements Preference.OnPreferenceClickListener {
  final LauncherSetting setting;
  
  UncheckOtherClick(LauncherSetting paramLauncherSetting) {
    setting = paramLauncherSetting;
  }
  
  public final boolean onPreferenceClick(Preference paramPreference) {
    LauncherSetting.logClick(paramPreference);
    if ((setting.swipeDownPreference != null) && (setting.otherGesturePreference.isChecked())) {
      setting.swipeDownPreference.setChecked(false);
      setting.swipeDownPreference.shouldCommit();
    }
    return false;
  }
}
