/*
 * Wraps an ActivityInfo as a component item so a shortcut can be listed and printed by its package
 * name.
 */
package alpha.td.launchern.launcher;

import android.content.pm.ActivityInfo;

final class AppShortcutInfo extends ComponentItemInfo {

	ActivityInfo activityInfo;

	public AppShortcutInfo(ActivityInfo pActivityInfo)
	{
		activityInfo = pActivityInfo;
	}

	public String toString()
	{
		return "Shortcut: " + activityInfo.packageName;
	}
}
