package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.LauncherPrefs;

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
		int newDay = c.get(6);
		int oldDay = LauncherPrefs.SettingsPrefs.getLastStatsDay(launcher);
		if (oldDay == -1)
		{
			LauncherPrefs.SettingsPrefs.setLastStatsDay(launcher, newDay);
		} else if (newDay != oldDay)
		{
			LauncherPrefs.SettingsPrefs.setLastStatsDay(launcher, newDay);
			
			String log = "openAppNumber: " + LauncherPrefs.SettingsPrefs.getOpenAppNumber(launcher);
			LauncherPrefs.SettingsPrefs.setOpenAppList(launcher, "");
			
			LauncherPrefs.SettingsPrefs.setOpenAppNumber(launcher, 0);

			log = "openAppTimes: " + LauncherPrefs.SettingsPrefs.getOpenAppTimes(launcher);
			LauncherPrefs.SettingsPrefs.setOpenAppTimes(launcher, 0);
			log = "installAppNumber: " + LauncherPrefs.SettingsPrefs.getInstallAppNumber(launcher);
			LauncherPrefs.SettingsPrefs.setInstallAppNumber(launcher, 0);
			log = "unInstallAppNumber: " + LauncherPrefs.SettingsPrefs.getUninstallAppNumber(launcher);
			LauncherPrefs.SettingsPrefs.setUninstallAppNumber(launcher, 0);
			log = "openFolder: " + LauncherPrefs.SettingsPrefs.getOpenFolderCount(launcher);
			LauncherPrefs.SettingsPrefs.setOpenFolderCount(launcher, 0);

			int count = LauncherModel.folders.size() - LauncherModel.drawerFolders.size();
			log = "DeskFolderNumber: " + count;
			count = LauncherModel.drawerFolders.size();
			log = "DrawerFolderNumber: " + count;
		}
		launcher.handler.postDelayed(launcher.statsRunnable, 10800000L);
	}
}
