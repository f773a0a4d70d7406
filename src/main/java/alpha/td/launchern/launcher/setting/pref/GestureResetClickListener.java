/*
 * Records a click with LauncherSetting and then turns off a screen-off option: the double-tap one
 * if it is checked, otherwise device admin when the home-button one is also off.
 */
package alpha.td.launchern.launcher.setting.pref;

import alpha.td.launchern.launcher.LauncherSetting;

import android.preference.Preference;

final class GestureResetClickListener implements Preference.OnPreferenceClickListener
{
	final GestureAndButtonsPrefActivity activity;
	
	GestureResetClickListener(final GestureAndButtonsPrefActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final boolean onPreferenceClick(final Preference preference)
	{
		LauncherSetting.onPreferenceClicked(preference);
		// Double-tap takes priority: when it is checked, only disableAdminFor runs, with a fixed
		// code, and its checkbox is cleared; the home-button state is not consulted.
		if(activity.doubleTapScreenOffPreference.isChecked())
		{
			GestureAndButtonsPrefActivity.disableAdminFor(activity, 3102);
			activity.doubleTapScreenOffPreference.setChecked(false);
		}
		else if(!activity.homeButtonScreenOffPreference.isChecked())
		{
			// Reached only when neither screen-off checkbox is checked.
			activity.deactivateDeviceAdmin(activity);
		}
		// False keeps the framework's default click handling.
		return false;
	}
}
