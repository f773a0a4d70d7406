/*
 * Tracks app launches to build recent and most-used lists. addPending queues a ComponentName and
 * starts a SaveFavoritesTask; on the main thread that task moves the queue into its own list, then
 * in the background calls saveFavorite for each entry, which inserts a row with count 1 or adds 1
 * to the count and refreshes lastAccess. getRecent puts still-queued launches ahead of stored
 * rows. getMostUsed feeds FavoriteComparator through comparator(). removeAsync deletes a package's
 * rows on a background thread through RemoveFavoriteTask.
 */
package alpha.td.launchern.launcher.data;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class FavoriteManager
{
	private static FavoriteManager instance;
	private Context context;
	private FavoriteDbHelper favoriteDb;
	/**
	 * Set to true by SaveFavoritesTask after each batch; nothing here resets it.
	 */
	public boolean saved = false;
	/**
	 * Counts addPending calls since the last reset; flushPending resets it once it passes 10.
	 */
	private int pendingCount = 0;

	/**
	 * Shared with SaveFavoritesTask, which copies and clears it in onPreExecute; getRecent also
	 * reads it to show launches not yet saved.
	 */
	List pendingComponents = new ArrayList();

	public static FavoriteManager getInstance(Context context) {
		if (instance == null) {
			instance = new FavoriteManager(context);
		}
		return instance;
	}

	private FavoriteManager(Context paramContext)
	{
		context = paramContext;
		favoriteDb = new FavoriteDbHelper(this, paramContext);
	}

	/**
	 * Looks up the row with exactly this flattened component name and then inserts or updates it;
	 * returns true only if that write affected a row, and false on any exception.
	 */
	final boolean saveFavorite(String componentName, String packageName) {
		try {
			SQLiteDatabase db;
			Cursor localCursor = favoriteDb.getWritableDatabase().query("favorite", null, "componentname=?", new String[] { componentName }, null, null, null);
			FavoriteRecord record = null;
			if (localCursor != null) {
				try {
				if (localCursor.moveToFirst()) {
					int idIndex = localCursor.getColumnIndex("_id");
					int componentNameIndex = localCursor.getColumnIndex("componentname");
					int packageNameIndex = localCursor.getColumnIndex("package");
					int installedIndex = localCursor.getColumnIndex("installed");
					int countIndex = localCursor.getColumnIndex("count");
					int lastAccessIndex = localCursor.getColumnIndex("lastAccess");
					FavoriteRecord localhostView = new FavoriteRecord();
					localhostView.id = localCursor.getInt(idIndex);
					localhostView.componentName = localCursor.getString(componentNameIndex);
					localhostView.packageName = localCursor.getString(packageNameIndex);
					localhostView.count = localCursor.getInt(countIndex);
					localhostView.installed = localCursor.getInt(installedIndex);
					record = localhostView;
					localhostView.lastAccess = localCursor.getInt(lastAccessIndex);
				}
				} finally {
					localCursor.close();
				}
			}
			ContentValues localContentValues = new ContentValues();
			boolean bool = false;
			// No row yet, so a new one starts with count 1, installed 1 and the current time.
			if (record == null) {
				localContentValues.put("componentname", componentName);
				localContentValues.put("package", packageName);
				localContentValues.put("installed", Integer.valueOf(1));
				localContentValues.put("count", Integer.valueOf(1));
				localContentValues.put("lastAccess", Long.valueOf(System.currentTimeMillis()));
				db = favoriteDb.getWritableDatabase();
				if (db.insert("favorite", null, localContentValues) != -1L) {
					bool = true;
				}
				return bool;
			} else {
				// An existing row keeps its package and installed values; only the count goes up
				// (for example 3 becomes 4) and lastAccess becomes the current time.
				localContentValues.put("count", Integer.valueOf(record.count + 1));
				localContentValues.put("lastAccess", Long.valueOf(System.currentTimeMillis()));
				db = favoriteDb.getWritableDatabase();
				String[] whereArgs = { new StringBuilder(String.valueOf(record.id)).toString() };
				if (db.update("favorite", localContentValues, "_id=?", whereArgs) > 0) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * The list is never empty right after add, so every call starts a new task; the task takes
	 * every queued component, including ones from earlier calls that no task has taken yet.
	 */
	public final void addPending(ComponentName componentName) {
		pendingCount += 1;
		pendingComponents.add(componentName);
		if (pendingComponents.size() > 0) {
			new SaveFavoritesTask(this).execute(new Void[0]);
		}
	}

	/**
	 * Deletes every row for the package; true if at least one row went, false when none matched or
	 * an exception was thrown.
	 */
	public final boolean removeByPackage(String packageName) {
		boolean bool = false;
		try {
			SQLiteDatabase db = favoriteDb.getWritableDatabase();
			String[] whereArgs = { packageName };
			if (db.delete("favorite", "package=?", whereArgs) > 0) {
				bool = true;
			}
		} catch (Exception e) {
		}
		return bool;
	}

	public final void removeAsync(String packageName) {
		new RemoveFavoriteTask(this, packageName).execute(new Void[0]);
	}

	/**
	 * Ordered by ascending count, so the least used come first; FavoriteComparator depends on
	 * this, since it ranks a later position higher.
	 */
	public final List getMostUsed() {
		List localArrayList = new ArrayList();
		try {
			SQLiteDatabase db = favoriteDb.getWritableDatabase();
			Cursor localCursor = db.query("favorite", new String[] { "componentname", "count" }, null, null, null, null, "count ASC");
			try {
				int j = localCursor.getColumnIndex("componentname");
				if (localCursor != null) {
					if (localCursor.moveToFirst()) {
						do {
							localArrayList.add(localCursor.getString(j));
						} while (localCursor.moveToNext());
					}
				}
			} catch (Exception localException1x) {
				localException1x.printStackTrace();
			} finally {
				try {
					localCursor.close();
				} catch (Exception localException2) {
				}
			}
		} catch (Exception localException1) {
			localException1.printStackTrace();
		}
		return localArrayList;
	}

	public final List getRecent() {
		List localArrayList = new ArrayList();
		try {
			SQLiteDatabase db = favoriteDb.getWritableDatabase();
			// Ordered by lastAccess descending, so the most recently saved launch comes first.
			Cursor localCursor = db.query("favorite", new String[] { "componentname" }, null, null, null, null, "lastAccess DESC");
			try {
				int j = localCursor.getColumnIndex("componentname");
				if (localCursor != null) {
					String str;
					if (localCursor.moveToFirst()) {
						do {
							str = localCursor.getString(j);
							localArrayList.add(str);
						} while (localCursor.moveToNext());
					}
				}
			} catch (Exception localException1x) {
				localException1x.printStackTrace();
			} finally {
				try {
					localCursor.close();
				} catch (Exception localException2) {
				}
			}
		} catch (Exception localException1) {
			localException1.printStackTrace();
		}
		// Unsaved launches come first (newest first), then stored ones; at most 5 distinct entries
		ArrayList localArrayList1 = new ArrayList();
		int k = pendingComponents.size() - 1;
		String str = null;
		if (k >= 0)
		{
			k = pendingComponents.size() - 1;
			if (k >= 0) {
				do {
					// Walks the queue from last added to first, so pending [A, B] contributes "B"
					// then "A".
					localArrayList1.add(((ComponentName)pendingComponents.get(k)).flattenToString());
					k += -1;
				}while(k >= 0);
			}
		}

		boolean bool = localArrayList1.addAll(localArrayList);
		ArrayList localArrayList2 = new ArrayList();
		// Duplicates are skipped, not counted; for example merged [B, A, B, C, D, E, F] yields B,
		// A, C, D, E, and the method returns when a sixth distinct name would be added.
		for (int m = 0; ; ++m) {
			if (m < localArrayList1.size()) {
				str = (String)localArrayList1.get(m);
				bool = localArrayList2.contains(str);
				if (bool) {
					continue;
				}
				if (localArrayList2.size() >= 5) {
					return localArrayList2;
				}
				bool = localArrayList2.add(str);
			} else {
				return localArrayList2;
			}
		}
	}

	/**
	 * Each call builds a new comparator over a fresh getMostUsed result; later launches do not
	 * change an existing comparator.
	 */
	public final Comparator comparator()
	{
		return new FavoriteComparator(this, getMostUsed());
	}

	public final void flushPending() {
		// Runs only after more than 10 launches, that is on the 11th; it calls
		// SettingsPrefs.update, passes 4 to SettingsPrefs.setMode and restarts the count.
		if (pendingCount > 10) {
			SettingsPrefs.update(context);
			SettingsPrefs.setMode(context, 4);
			pendingCount = 0;
		}
	}
}
