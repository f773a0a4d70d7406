/*
 * Resets the daily usage counters once per calendar day and keeps polling. Each run refreshes the
 * launcher's date display and compares the current day with the day saved in SettingsPrefs. When
 * they differ, it stores the new day, zeroes the open, install, uninstall and folder counters, and
 * clears the opened-app list. It then posts launcher.statsRunnable on launcher.handler again, so
 * the check repeats.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import java.util.Calendar;

final class DailyStatsRunnable implements Runnable
{
	final Launcher launcher;
	
	DailyStatsRunnable(Launcher launcher)
	{
		super();
		this.launcher = launcher;
	}
	@Override
	public final void run()
	{
		Calendar c = Calendar.getInstance();
		launcher.updateDate(c);
		// Calendar field 6 is DAY_OF_YEAR, so a move from day 365 to day 1 at New Year also counts
		// as a new day.
		int newDay = c.get(6);
		int oldDay = SettingsPrefs.getLastStatsDay(launcher);
		// -1 means no day is stored yet. The first run only records today and leaves the counters
		// as they are.
		if (oldDay == -1)
		{
			SettingsPrefs.setLastStatsDay(launcher, newDay);
		} else if (newDay != oldDay)
		{
			SettingsPrefs.setLastStatsDay(launcher, newDay);
			
			String log = "openAppNumber: " + SettingsPrefs.getOpenAppNumber(launcher);
			SettingsPrefs.setOpenAppList(launcher, "");
			
			SettingsPrefs.setOpenAppNumber(launcher, 0);

			log = "openAppTimes: " + SettingsPrefs.getOpenAppTimes(launcher);
			SettingsPrefs.setOpenAppTimes(launcher, 0);
			log = "installAppNumber: " + SettingsPrefs.getInstallAppNumber(launcher);
			SettingsPrefs.setInstallAppNumber(launcher, 0);
			log = "unInstallAppNumber: " + SettingsPrefs.getUninstallAppNumber(launcher);
			SettingsPrefs.setUninstallAppNumber(launcher, 0);
			log = "openFolder: " + SettingsPrefs.getOpenFolderCount(launcher);
			SettingsPrefs.setOpenFolderCount(launcher, 0);

			int count = LauncherModel.folders.size() - LauncherModel.drawerFolders.size();
			log = "DeskFolderNumber: " + count;
			count = LauncherModel.drawerFolders.size();
			log = "DrawerFolderNumber: " + count;
		}
		// 10800000 ms is 3 hours, so a day change is noticed at most about 3 hours late.
		launcher.handler.postDelayed(launcher.statsRunnable, 10800000L);
	}
}
