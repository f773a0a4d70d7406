/*
 * Forwards each click on its preference to LauncherSetting, recording it with onPreferenceClicked
 * and then passing it with the owning GestureAndButtonsPrefActivity to handlePreferenceClick.
 */
package alpha.td.launchern.launcher.setting.pref;

import alpha.td.launchern.launcher.LauncherSetting;

import android.preference.Preference;

final class GestureSwitchClickListener implements Preference.OnPreferenceClickListener
{
	final GestureAndButtonsPrefActivity activity;
	
	GestureSwitchClickListener(final GestureAndButtonsPrefActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final boolean onPreferenceClick(final Preference preference)
	{
		LauncherSetting.onPreferenceClicked(preference);
		LauncherSetting.handlePreferenceClick(activity,preference);
		// Returning false leaves the click unconsumed for default handling.
		return false;
	}
}
