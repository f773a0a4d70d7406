/*
 * Logs a list preference change and sets the stored list's summary to the string-array entry at
 * the new value's index. The change is always accepted.
 */
package alpha.td.launchern.launcher;

import android.preference.ListPreference;
import android.preference.Preference;

final class SummaryRefreshListener implements Preference.OnPreferenceChangeListener {
  final LauncherSetting setting;
  private final ListPreference listPreference;
  
  SummaryRefreshListener(LauncherSetting paramLauncherSetting, ListPreference paramListPreference) {
    setting = paramLauncherSetting;
    listPreference = paramListPreference;
  }
  
  public final boolean onPreferenceChange(Preference paramPreference, Object paramObject) {
    LauncherSetting.logChange(paramPreference, paramObject);
    String[] summaries = setting.getResources().getStringArray(2131755016);
    // The value must be a numeric string within the array's range. For example, "1" picks the
    // second entry.
    listPreference.setSummary(summaries[Integer.parseInt((String)paramObject)]);
    return true;
  }
}
