package alpha.td.launchern.launcher;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * An app of the all-apps list: a launchable activity with its title and icon.
 */
public class AppInfo extends ItemInfo
{
	public Intent intent;
	public Bitmap iconBitmap;
	// A picture shown instead of iconBitmap by some lists (placeholders, gesture actions).
	public Bitmap icon;
	// The action a gesture chooser entry stands for.
	public int actionId;

	public AppInfo()
	{
		itemType = 0;
	}

	/**
	 * The app of a MAIN/LAUNCHER activity; title and icon come from the icon cache, which uses and
	 * fills labelCache when it is not null.
	 */
	public AppInfo(PackageManager packageManager, ResolveInfo resolveInfo, IconCache iconCache, HashMap labelCache)
	{
		this();
		componentName = LauncherModel.getComponentNameFromResolveInfo(resolveInfo);
		intent = DragItem.createLaunchIntent(componentName);
		iconCache.fillItemIcon(this, resolveInfo, labelCache);
		if (title == null)
		{
			title = resolveInfo.loadLabel(packageManager);
		}
	}

	@Override
	public Intent createIntent()
	{
		return intent;
	}

	/**
	 * A home screen item for this app, with the app's title and icon.
	 */
	public DragItem createDragItem()
	{
		ShortcutInfo item = new ShortcutInfo();
		item.componentName = componentName;
		item.intent = new Intent(intent);
		item.title = title;
		item.setIcon(iconBitmap);
		return item;
	}

	/**
	 * Logs the apps of the list, one line each.
	 */
	public static void dump(String label, ArrayList list)
	{
		Log.d("Launcher.AppInfo", label + " size=" + list.size());
		for (Object entry : list)
		{
			AppInfo app = (AppInfo) entry;
			Log.d("Launcher.AppInfo", "   title=\"" + app.title + "\" component=" + app.componentName);
		}
	}
}
