/*
 * Maps the transparent-handle checkbox to a handle opacity, saves it through SettingsPrefs and
 * mirrors it into the opacity preference; it does not call LauncherSetting.onPreferenceClicked.
 */
package alpha.td.launchern.launcher.setting.pref;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.preference.Preference;

final class SidebarOpacityClickListener implements Preference.OnPreferenceClickListener
{
	final SidebarEverywherePrefActivity activity;
	
	SidebarOpacityClickListener(final SidebarEverywherePrefActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final boolean onPreferenceClick(final Preference preference)
	{
		
		// Checked gives 0, unchecked gives 100.
		final int value=activity.transparentHandlePreference.isChecked()?0:100;
		SettingsPrefs.setHandleOpacity(this.activity,value);
		
		// The opacity preference may be absent, so it is updated only when the activity holds one,
		// keeping its shown value in step with the saved one.
		if(activity.opacityPreference != null)
		{
			activity.opacityPreference.setValue(value);
		}
		
		return false;
	}
}
