/*
 * Records a click twice with LauncherSetting.onPreferenceClicked, once for the clicked preference
 * and once for the PreferenceScreen given at construction, then leaves default handling in place.
 */
package alpha.td.launchern.launcher.setting.pref;

import alpha.td.launchern.launcher.LauncherSetting;

import android.preference.Preference;
import android.preference.PreferenceScreen;

final class SidebarScreenClickListener implements Preference.OnPreferenceClickListener
{
	final SidebarEverywherePrefActivity activity;
	/**
	 * Screen whose click is recorded alongside every click on the preference this listener is
	 * attached to.
	 */
	private final PreferenceScreen screen;
	
	SidebarScreenClickListener(final SidebarEverywherePrefActivity activity,final PreferenceScreen screen)
	{
		this.activity = activity;
		this.screen = screen;
	}
	
	@Override
	public final boolean onPreferenceClick(final Preference preference)
	{
		LauncherSetting.onPreferenceClicked(preference);
		LauncherSetting.onPreferenceClicked(this.screen);
		return false;
	}
}
