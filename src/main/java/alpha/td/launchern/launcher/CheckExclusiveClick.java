/*
 * Keeps the swipe-down gesture and the other gesture from both being on. When swipe-down is
 * checked after a click, the other box is unchecked if it exists.
 */
package alpha.td.launchern.launcher;

import android.preference.Preference;

final class CheckExclusiveClick implements Preference.OnPreferenceClickListener {
  final LauncherSetting setting;
  
  CheckExclusiveClick(LauncherSetting paramLauncherSetting) {
    setting = paramLauncherSetting;
  }
  
  public final boolean onPreferenceClick(Preference paramPreference) {
    LauncherSetting.logClick(paramPreference);
    if (setting.swipeDownPreference.isChecked()) {
      if (setting.otherGesturePreference != null) {
        setting.otherGesturePreference.setChecked(false);
        setting.otherGesturePreference.shouldCommit();
      }
      // The result of requesting the swipe-down gesture becomes the click's result, so true marks
      // the click as consumed.
      return LauncherSetting.requestSwipeDownGesture(setting, setting.swipeDownPreference);
    }
    return false;
  }
}
