/*
 * Logs a preference click and turns off an exclusive option in the settings store, but only when
 * the stored check box is checked.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

final class CheckBoxUncheckClick implements Preference.OnPreferenceClickListener {
  final LauncherSetting setting;
  private final CheckBoxPreference checkBox;
  
  CheckBoxUncheckClick(LauncherSetting paramLauncherSetting, CheckBoxPreference paramCheckBoxPreference) {
    setting = paramLauncherSetting;
    checkBox = paramCheckBoxPreference;
  }
  
  public final boolean onPreferenceClick(Preference paramPreference) {
    LauncherSetting.logClick(paramPreference);
    // A CheckBoxPreference toggles itself before its click listener runs, so this reads the state
    // after the click.
    if (checkBox.isChecked()) {
      SettingsPrefs.setExclusiveOption(setting, false);
    }
    return false;
  }
}
