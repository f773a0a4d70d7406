package alpha.td.launchern.launcher;

import java.util.ArrayList;

/**
 * What one load of the model found: the apps, the items of the home screen pages and the dock
 * (DragItem, FolderInfo with its items, LauncherAppWidgetInfo), and the screen ids in order.
 */
public final class LauncherLoadResult
{
	public ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
	public ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
	public ArrayList<Long> screens = new ArrayList<Long>();

	/**
	 * The argument only selects this constructor.
	 */
	LauncherLoadResult(byte unused)
	{
	}
}
