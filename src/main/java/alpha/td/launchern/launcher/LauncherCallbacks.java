package alpha.td.launchern.launcher;

import java.util.ArrayList;

/**
 * The drawer views the launcher keeps in its list of callbacks (Launcher.addCallbacks /
 * addListener).
 */
public interface LauncherCallbacks
{
	/**
	 * The drawer's app list (AppInfo items) is replaced by this one.
	 */
	void setAppsList(ArrayList apps);

	/**
	 * The recently used apps may have changed (the home screen came back): a recent-apps row is
	 * filled again.
	 */
	default void refreshRecentApps()
	{
	}
}
