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
}
