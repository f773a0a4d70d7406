package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.data.FavoriteManager;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;
import alpha.td.launchern.launcher.util.PinyinConverter;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.net.URISyntaxException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * The home screen's data: the launchable apps (from the PackageManager) and the items of the pages,
 * the dock and the folders (from LauncherProvider). As the receiver of the package broadcasts
 * (added, removed, changed; the Launcher registers it) it keeps the app list and the database up
 * to date and tells the launcher on the main thread.
 */
public class LauncherModel extends BroadcastReceiver
{
	private static final String TAG = "Launcher.Model";

	public static final long CONTAINER_DESKTOP = -100L;
	public static final long CONTAINER_HOTSEAT = -101L;

	// Every folder by id; drawerFolders are the ones outside the pages and the dock.
	public static final HashMap<Long, FolderInfo> folders = new HashMap<Long, FolderInfo>();
	public static final HashMap<Long, FolderInfo> drawerFolders = new HashMap<Long, FolderInfo>();
	// The installed app widget providers (AppWidgetProviderInfo) by package.
	public static final HashMap<String, List> widgetsByPackage = new HashMap<String, List>();
	// The loaded and added items by id.
	private static final HashMap<Long, ItemInfo> itemsById = new HashMap<Long, ItemInfo>();
	// Component names, least launched first (FavoriteManager), as of the last app load.
	private static List usageOrder = new ArrayList();

	/**
	 * Titles in the order of the current locale.
	 */
	public static final Comparator sortByTitle = new Comparator()
	{
		@Override
		public int compare(Object lhs, Object rhs)
		{
			int result = Collator.getInstance().compare(titleOf(lhs), titleOf(rhs));
			return result != 0 ? result : compareComponents(lhs, rhs);
		}
	};

	/**
	 * The most launched apps first, the others by the default order.
	 */
	public static final Comparator sortByUsage = new Comparator()
	{
		@Override
		public int compare(Object lhs, Object rhs)
		{
			int lhsRank = usageOrder.indexOf(flattened(lhs));
			int rhsRank = usageOrder.indexOf(flattened(rhs));
			if (lhsRank != rhsRank)
			{
				return lhsRank > rhsRank ? -1 : 1;
			}
			return defaultComparator.compare(lhs, rhs);
		}
	};

	/**
	 * Titles by their letters (PinyinConverter), as the drawer's A-Z index groups them.
	 */
	private static final Comparator defaultComparator = new Comparator()
	{
		@Override
		public int compare(Object lhs, Object rhs)
		{
			PinyinConverter converter = PinyinConverter.getInstance();
			int result = Collator.getInstance().compare(converter.convert(titleOf(lhs)), converter.convert(titleOf(rhs)));
			return result != 0 ? result : compareComponents(lhs, rhs);
		}
	};

	// The all-apps list under the names the callers use.
	public final AllAppsList allAppsList = new AllAppsList();
	public final AllAppsList allApps = allAppsList;
	public final AllAppsList allAppsData = allAppsList;
	public final AllAppsList appInfoIconCache = allAppsList;
	public final IconCache iconCache;

	private final Context context;
	// Works on allAppsList.data for one package at a time: disabledApps receives the added
	// apps, hiddenApps the removed ones, addedApps the reloaded ones.
	private final AppListManager packageApps;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private Launcher launcher;
	private boolean appsLoaded;
	private boolean workspaceLoaded;

	LauncherModel(Context context, IconCache iconCache)
	{
		this.context = context;
		this.iconCache = iconCache;
		packageApps = new AppListManager(iconCache, null);
		packageApps.apps = allAppsList.data;
	}

	/**
	 * The launcher that hears about package changes; null for none.
	 */
	public void setLauncher(Launcher launcher)
	{
		this.launcher = launcher;
	}

	Launcher getLauncher()
	{
		return launcher;
	}

	/**
	 * True once the apps and the items have been loaded.
	 */
	public boolean isLoaded()
	{
		return appsLoaded && workspaceLoaded;
	}

	// ---- Apps ----

	/**
	 * Reads the MAIN/LAUNCHER activities, sorted by title, into allAppsList.data and returns them;
	 * also reads the app widget providers and the launch counts.
	 */
	public ArrayList<AppInfo> loadAllApps(Context context)
	{
		PackageManager packageManager = context.getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> activities = packageManager.queryIntentActivities(mainIntent, 0);
		HashMap labelCache = new HashMap();
		ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
		ArrayList<ComponentName> seen = new ArrayList<ComponentName>();
		if (activities != null)
		{
			for (ResolveInfo resolveInfo : activities)
			{
				ComponentName componentName = getComponentNameFromResolveInfo(resolveInfo);
				if (!seen.contains(componentName))
				{
					seen.add(componentName);
					apps.add(new AppInfo(packageManager, resolveInfo, iconCache, labelCache));
				}
			}
		}
		Collections.sort(apps, sortByTitle);
		synchronized (allAppsList)
		{
			allAppsList.data.clear();
			allAppsList.data.addAll(apps);
		}
		loadWidgets(context);
		usageOrder = FavoriteManager.getInstance(context).getMostUsed();
		appsLoaded = true;
		return apps;
	}

	private static void loadWidgets(Context context)
	{
		List<AppWidgetProviderInfo> providers = AppWidgetManager.getInstance(context).getInstalledProviders();
		synchronized (widgetsByPackage)
		{
			widgetsByPackage.clear();
			if (providers == null)
			{
				return;
			}
			for (AppWidgetProviderInfo provider : providers)
			{
				String packageName = provider.provider.getPackageName();
				List list = widgetsByPackage.get(packageName);
				if (list == null)
				{
					list = new ArrayList();
					widgetsByPackage.put(packageName, list);
				}
				list.add(provider);
			}
		}
	}

	/**
	 * Loads the apps again with fresh icons and gives them to the launcher.
	 */
	public void refresh()
	{
		iconCache.clearCache();
		final ArrayList<AppInfo> apps = loadAllApps(context);
		mainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (launcher != null)
				{
					launcher.bindAppsUpdated(apps);
				}
			}
		});
	}

	public static ComponentName getComponentNameFromResolveInfo(ResolveInfo resolveInfo)
	{
		if (resolveInfo.activityInfo != null)
		{
			return new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
		}
		return new ComponentName(resolveInfo.serviceInfo.packageName, resolveInfo.serviceInfo.name);
	}

	public static Comparator getDefaultComparator()
	{
		return defaultComparator;
	}

	public static Comparator getTitleComparator()
	{
		return sortByTitle;
	}

	private static String titleOf(Object item)
	{
		if (item instanceof ItemInfo)
		{
			CharSequence title = ((ItemInfo) item).title;
			return title == null ? "" : title.toString().trim();
		}
		return item == null ? "" : item.toString();
	}

	private static String flattened(Object item)
	{
		if (item instanceof ItemInfo && ((ItemInfo) item).componentName != null)
		{
			return ((ItemInfo) item).componentName.flattenToString();
		}
		return null;
	}

	private static int compareComponents(Object lhs, Object rhs)
	{
		if (lhs instanceof ItemInfo && rhs instanceof ItemInfo)
		{
			ComponentName left = ((ItemInfo) lhs).componentName;
			ComponentName right = ((ItemInfo) rhs).componentName;
			if (left != null && right != null)
			{
				return left.compareTo(right);
			}
		}
		return 0;
	}

	// ---- Items ----

	/**
	 * Reads the favorites: apps and shortcuts (types 0, 1) become ShortcutInfos, folders (2)
	 * FolderInfos holding their items, app widgets (4) LauncherAppWidgetInfos, the launcher's own
	 * widgets (5) CustomWidgetInfos. Returns the items of the pages and the dock; folders also go to
	 * LauncherModel.folders. An app whose activity is not installed is left out (its row stays).
	 */
	public ArrayList<ItemInfo> loadWorkspace(Context context)
	{
		ContentResolver resolver = context.getContentResolver();
		PackageManager packageManager = context.getPackageManager();
		ArrayList<ItemInfo> result = new ArrayList<ItemInfo>();
		HashMap<Long, FolderInfo> loadedFolders = new HashMap<Long, FolderInfo>();
		ArrayList<DragItem> folderItems = new ArrayList<DragItem>();
		ArrayList<ItemInfo> loaded = new ArrayList<ItemInfo>();

		Cursor cursor = resolver.query(LauncherProvider.FAVORITES_SILENT_URI, null, null, null, "container, screen, cellY, cellX");
		if (cursor == null)
		{
			return result;
		}
		try
		{
			int idIndex = cursor.getColumnIndexOrThrow("_id");
			int titleIndex = cursor.getColumnIndexOrThrow("title");
			int intentIndex = cursor.getColumnIndexOrThrow("intent");
			int containerIndex = cursor.getColumnIndexOrThrow("container");
			int screenIndex = cursor.getColumnIndexOrThrow("screen");
			int cellXIndex = cursor.getColumnIndexOrThrow("cellX");
			int cellYIndex = cursor.getColumnIndexOrThrow("cellY");
			int spanXIndex = cursor.getColumnIndexOrThrow("spanX");
			int spanYIndex = cursor.getColumnIndexOrThrow("spanY");
			int itemTypeIndex = cursor.getColumnIndexOrThrow("itemType");
			int appWidgetIdIndex = cursor.getColumnIndexOrThrow("appWidgetId");
			int iconTypeIndex = cursor.getColumnIndexOrThrow("iconType");
			int iconPackageIndex = cursor.getColumnIndexOrThrow("iconPackage");
			int iconResourceIndex = cursor.getColumnIndexOrThrow("iconResource");
			int iconIndex = cursor.getColumnIndexOrThrow("icon");

			while (cursor.moveToNext())
			{
				int itemType = cursor.getInt(itemTypeIndex);
				String title = cursor.getString(titleIndex);
				int iconType = cursor.getInt(iconTypeIndex);
				ItemInfo item;
				if (itemType == 0 || itemType == 1)
				{
					Intent intent;
					try
					{
						intent = Intent.parseUri(cursor.getString(intentIndex), 0);
					} catch (URISyntaxException | NullPointerException e)
					{
						Log.w(TAG, "Item " + cursor.getLong(idIndex) + " has no valid intent");
						continue;
					}
					if (itemType == 0 && packageManager.resolveActivity(intent, 0) == null)
					{
						Log.w(TAG, "Item " + cursor.getLong(idIndex) + " starts a missing app: " + intent.getComponent());
						continue;
					}
					ShortcutInfo shortcut = new ShortcutInfo();
					shortcut.itemType = itemType;
					shortcut.intent = intent;
					if (intent.getComponent() != null)
					{
						shortcut.componentName = intent.getComponent();
					}
					Bitmap icon = null;
					if (iconType == 1)
					{
						icon = decodeIcon(cursor.getBlob(iconIndex));
					} else if (itemType == 1)
					{
						icon = loadResourceIcon(packageManager, cursor.getString(iconPackageIndex), cursor.getString(iconResourceIndex));
					}
					if (icon != null)
					{
						shortcut.setIcon(icon);
						shortcut.customIcon = true;
					} else
					{
						shortcut.getIcon(iconCache);
					}
					shortcut.title = title != null ? title : iconCache.getLabel(shortcut.componentName);
					if (shortcut.title == null)
					{
						shortcut.title = "";
					}
					item = shortcut;
				} else if (itemType == 2)
				{
					long id = cursor.getLong(idIndex);
					FolderInfo folder = findOrMakeFolder(loadedFolders, id);
					folder.title = title;
					if (iconType == 2)
					{
						folder.customBitmap = decodeIcon(cursor.getBlob(iconIndex));
						folder.hasCustomBitmap = folder.customBitmap != null;
						folder.hasCustomIcon = folder.hasCustomBitmap;
						folder.usesCustomIcon = folder.hasCustomBitmap;
					}
					folder.noCover = !FolderInfo.readCustomIcon(context, id);
					item = folder;
				} else if (itemType == 4)
				{
					item = new LauncherAppWidgetInfo(cursor.getInt(appWidgetIdIndex));
				} else if (itemType == 5)
				{
					CustomWidgetInfo widget = new CustomWidgetInfo(cursor.getInt(appWidgetIdIndex));
					widget.itemId = cursor.getLong(idIndex);
					widget.title = title;
					item = widget;
				} else
				{
					Log.w(TAG, "Item " + cursor.getLong(idIndex) + " has the unknown type " + itemType);
					continue;
				}
				item.id = cursor.getLong(idIndex);
				item.container = cursor.getLong(containerIndex);
				item.screen = cursor.getLong(screenIndex);
				item.cellX = cursor.getInt(cellXIndex);
				item.cellY = cursor.getInt(cellYIndex);
				item.spanX = cursor.getInt(spanXIndex);
				item.spanY = cursor.getInt(spanYIndex);
				loaded.add(item);

				if (item.container == CONTAINER_DESKTOP || item.container == CONTAINER_HOTSEAT)
				{
					result.add(item);
				} else if (item instanceof DragItem)
				{
					folderItems.add((DragItem) item);
				}
			}
		} finally
		{
			cursor.close();
		}

		// Folder items go to their folder once every folder is known; items of a folder that is
		// not there are left out.
		for (DragItem item : folderItems)
		{
			FolderInfo folder = loadedFolders.get(Long.valueOf(item.container));
			if (folder != null)
			{
				folder.add(item);
			}
		}

		synchronized (itemsById)
		{
			itemsById.clear();
			for (ItemInfo item : loaded)
			{
				itemsById.put(Long.valueOf(item.id), item);
			}
		}
		synchronized (folders)
		{
			folders.clear();
			drawerFolders.clear();
			for (FolderInfo folder : loadedFolders.values())
			{
				folders.put(Long.valueOf(folder.id), folder);
				if (folder.container != CONTAINER_DESKTOP && folder.container != CONTAINER_HOTSEAT)
				{
					drawerFolders.put(Long.valueOf(folder.id), folder);
				}
			}
		}
		workspaceLoaded = true;
		return result;
	}

	private static FolderInfo findOrMakeFolder(HashMap<Long, FolderInfo> loadedFolders, long id)
	{
		FolderInfo folder = loadedFolders.get(Long.valueOf(id));
		if (folder == null)
		{
			folder = new FolderInfo();
			folder.id = id;
			loadedFolders.put(Long.valueOf(id), folder);
		}
		return folder;
	}

	private static Bitmap decodeIcon(byte[] data)
	{
		if (data == null || data.length == 0)
		{
			return null;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * A shortcut's icon named by package and resource name; null when it is not there.
	 */
	private Bitmap loadResourceIcon(PackageManager packageManager, String packageName, String resourceName)
	{
		if (packageName == null || resourceName == null)
		{
			return null;
		}
		try
		{
			Resources resources = packageManager.getResourcesForApplication(packageName);
			int id = resources.getIdentifier(resourceName, null, null);
			if (id == 0)
			{
				return null;
			}
			Drawable drawable = iconCache.loadIconFromPackage(packageName, id);
			return IconUtils.createIconBitmap(drawable, context);
		} catch (PackageManager.NameNotFoundException e)
		{
			return null;
		}
	}

	/**
	 * The screen ids in the order of their rank.
	 */
	public ArrayList<Long> loadWorkspaceScreens(Context context)
	{
		ArrayList<Long> screens = new ArrayList<Long>();
		Cursor cursor = context.getContentResolver().query(LauncherProvider.SCREENS_URI, new String[] { "_id" }, null, null, "screenRank");
		if (cursor == null)
		{
			return screens;
		}
		try
		{
			while (cursor.moveToNext())
			{
				screens.add(Long.valueOf(cursor.getLong(0)));
			}
		} finally
		{
			cursor.close();
		}
		return screens;
	}

	/**
	 * Places the item and stores it as a new row; the item gets the row's id.
	 */
	public static void addItemToDatabase(Context context, ItemInfo item, long container, long screen, int cellX, int cellY)
	{
		item.container = container;
		item.screen = screen;
		item.cellX = cellX;
		item.cellY = cellY;
		ContentValues values = new ContentValues();
		item.writeToValues(values);
		Uri uri = context.getContentResolver().insert(LauncherProvider.FAVORITES_SILENT_URI, values);
		if (uri == null)
		{
			Log.e(TAG, "Cannot store " + item);
			return;
		}
		item.id = ContentUris.parseId(uri);
		synchronized (itemsById)
		{
			itemsById.put(Long.valueOf(item.id), item);
		}
		if (item instanceof FolderInfo)
		{
			synchronized (folders)
			{
				folders.put(Long.valueOf(item.id), (FolderInfo) item);
			}
		}
	}

	/**
	 * Places the item and stores its new place.
	 */
	public static void moveItemInDatabase(Context context, ItemInfo item, long container, long screen, int cellX, int cellY)
	{
		item.container = container;
		item.screen = screen;
		item.cellX = cellX;
		item.cellY = cellY;
		ContentValues values = new ContentValues();
		values.put("container", Long.valueOf(container));
		values.put("screen", Long.valueOf(screen));
		ItemInfo.writeCellPosition(values, cellX, cellY);
		values.put("spanX", Integer.valueOf(item.spanX));
		values.put("spanY", Integer.valueOf(item.spanY));
		context.getContentResolver().update(LauncherProvider.getFavoriteUri(item.id), values, null, null);
	}

	/**
	 * Writes the values into the item's row.
	 */
	public static void updateItemInDatabase(Context context, ContentValues values, ItemInfo item)
	{
		context.getContentResolver().update(LauncherProvider.getFavoriteUri(item.id), values, null, null);
	}

	/**
	 * Deletes the item's row; a folder's items go with it.
	 */
	public static void deleteItemFromDatabase(Context context, ItemInfo item)
	{
		if (item instanceof FolderInfo)
		{
			deleteFolderFromDatabase(context, (FolderInfo) item);
			return;
		}
		context.getContentResolver().delete(LauncherProvider.getFavoriteUri(item.id), null, null);
		synchronized (itemsById)
		{
			itemsById.remove(Long.valueOf(item.id));
		}
	}

	public static void deleteItem(Context context, ItemInfo item)
	{
		deleteItemFromDatabase(context, item);
	}

	/**
	 * Deletes the folder's row and the rows of its items.
	 */
	public static void deleteFolderFromDatabase(Context context, FolderInfo folder)
	{
		ContentResolver resolver = context.getContentResolver();
		resolver.delete(LauncherProvider.getFavoriteUri(folder.id), null, null);
		resolver.delete(LauncherProvider.FAVORITES_SILENT_URI, "container=?", new String[] { String.valueOf(folder.id) });
		synchronized (itemsById)
		{
			itemsById.remove(Long.valueOf(folder.id));
			for (DragItem item : folder.contents)
			{
				itemsById.remove(Long.valueOf(item.id));
			}
		}
		synchronized (folders)
		{
			folders.remove(Long.valueOf(folder.id));
			drawerFolders.remove(Long.valueOf(folder.id));
		}
	}

	public static void deleteFolder(Context context, FolderInfo folder)
	{
		deleteFolderFromDatabase(context, folder);
	}

	public static FolderInfo getFolderById(long id)
	{
		synchronized (folders)
		{
			return folders.get(Long.valueOf(id));
		}
	}

	/**
	 * Stores the screens in this order (rank 0 first), replacing the stored ones.
	 */
	public static void updateWorkspaceScreenOrder(Context context, ArrayList<Long> screens)
	{
		ContentResolver resolver = context.getContentResolver();
		resolver.delete(LauncherProvider.SCREENS_URI, null, null);
		ContentValues[] rows = new ContentValues[screens.size()];
		for (int rank = 0; rank < screens.size(); rank++)
		{
			rows[rank] = new ContentValues();
			rows[rank].put("_id", screens.get(rank));
			rows[rank].put("screenRank", Integer.valueOf(rank));
		}
		resolver.bulkInsert(LauncherProvider.SCREENS_URI, rows);
	}

	public void updateScreenOrder(Context context, ArrayList<Long> screens)
	{
		updateWorkspaceScreenOrder(context, screens);
	}

	/**
	 * Checks a copy of an item against the item the model holds under the same id: a copy of an
	 * outdated item is logged.
	 */
	static void checkItemInfo(ItemInfo item)
	{
		ItemInfo modelItem;
		synchronized (itemsById)
		{
			modelItem = itemsById.get(Long.valueOf(item.id));
		}
		if (modelItem != null && modelItem != item && (modelItem.container != item.container || modelItem.screen != item.screen
				|| modelItem.cellX != item.cellX || modelItem.cellY != item.cellY || modelItem.spanX != item.spanX
				|| modelItem.spanY != item.spanY || modelItem.itemType != item.itemType))
		{
			Log.e(TAG, "Copy " + item + " differs from the model's " + modelItem);
		}
	}

	/**
	 * Asks the launcher to refresh the game folders, when there are any.
	 */
	public static void checkGameUpdate(Context context)
	{
		if (SettingsPrefs.getGameFolderIds(context).length > 0)
		{
			context.sendBroadcast(new Intent("alpha.td.launchern.UPDATA_GAME_FOLDER_ACTION").setPackage(context.getPackageName()));
		}
	}

	// ---- Package changes ----

	/**
	 * ACTION_PACKAGE_ADDED, _REMOVED and _CHANGED (data scheme "package"). An update of an app
	 * comes as REMOVED and ADDED, both with EXTRA_REPLACING: the REMOVED is skipped and the ADDED
	 * reloads the app.
	 */
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		Uri data = intent.getData();
		String packageName = data == null ? null : data.getSchemeSpecificPart();
		if (packageName == null || packageName.length() == 0)
		{
			return;
		}
		boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
		if (Intent.ACTION_PACKAGE_REMOVED.equals(action))
		{
			if (!replacing)
			{
				updatePackage(context, packageName, true);
			}
		} else if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_CHANGED.equals(action))
		{
			updatePackage(context, packageName, false);
		}
	}

	/**
	 * Brings the package's apps in the list in line with the PackageManager. A removed package's
	 * items are deleted from the database; the launcher removes the icons of a package that has no
	 * app left.
	 */
	private void updatePackage(Context context, String packageName, boolean removed)
	{
		final ArrayList<AppInfo> added;
		final ArrayList<AppInfo> updated;
		ArrayList<AppInfo> gone;
		boolean packageLeft = false;
		synchronized (allAppsList)
		{
			packageApps.disabledApps.clear();
			packageApps.hiddenApps.clear();
			packageApps.addedApps.clear();
			if (removed)
			{
				// The package is gone: all its apps go, without asking the PackageManager.
				for (int i = allAppsList.data.size() - 1; i >= 0; i--)
				{
					AppInfo app = allAppsList.data.get(i);
					if (packageName.equals(app.componentName.getPackageName()))
					{
						packageApps.hiddenApps.add(app);
						iconCache.removeEntry(app.componentName);
						allAppsList.data.remove(i);
					}
				}
			} else
			{
				packageApps.refreshPackage(context, packageName);
			}
			added = new ArrayList<AppInfo>(packageApps.disabledApps);
			updated = new ArrayList<AppInfo>(packageApps.addedApps);
			gone = new ArrayList<AppInfo>(packageApps.hiddenApps);
			Collections.sort(allAppsList.data, sortByTitle);
			for (AppInfo app : allAppsList.data)
			{
				if (packageName.equals(app.componentName.getPackageName()))
				{
					packageLeft = true;
					break;
				}
			}
		}
		if (removed)
		{
			deletePackageItems(context, packageName);
		}
		final ArrayList<String> removedPackages = new ArrayList<String>();
		if (removed || !gone.isEmpty() && !packageLeft)
		{
			removedPackages.add(packageName);
		}
		mainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (launcher == null)
				{
					return;
				}
				if (!removedPackages.isEmpty())
				{
					launcher.bindAppsRemoved(removedPackages);
				}
				if (!added.isEmpty())
				{
					launcher.bindAppsAdded(added);
				}
				if (!updated.isEmpty())
				{
					launcher.bindAppsUpdated(updated);
				}
			}
		});
	}

	/**
	 * Deletes the rows of the items that start the package, in folders too.
	 */
	private static void deletePackageItems(Context context, String packageName)
	{
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(LauncherProvider.FAVORITES_SILENT_URI, new String[] { "_id", "intent", "container" }, "intent IS NOT NULL", null, null);
		if (cursor == null)
		{
			return;
		}
		ArrayList<Long> ids = new ArrayList<Long>();
		try
		{
			while (cursor.moveToNext())
			{
				if (packageName.equals(LauncherProvider.getPackageName(cursor.getString(1))))
				{
					ids.add(Long.valueOf(cursor.getLong(0)));
				}
			}
		} finally
		{
			cursor.close();
		}
		for (Long id : ids)
		{
			resolver.delete(LauncherProvider.getFavoriteUri(id.longValue()), null, null);
			ItemInfo item;
			synchronized (itemsById)
			{
				item = itemsById.remove(id);
			}
			if (item instanceof DragItem)
			{
				FolderInfo folder = getFolderById(item.container);
				if (folder != null)
				{
					folder.removeItem((DragItem) item);
				}
			}
		}
	}
}
