/*
 * Stores launcher drawer entries (position, component name, app name) in the "drawer" table of the
 * database that DrawerDbHelper opens, behind one lazily created instance. putItemValues copies a
 * DrawerItem into ContentValues, and each write path adds or targets the _id on its own:
 * insertItem takes the helper's in-memory counter, insertItemWithId takes a caller id, and
 * updateItem matches the item's id. getItems reads the rows back into new DrawerItem objects. The
 * three write methods catch their exceptions and report failure as false or -1.
 */
package alpha.td.launchern.launcher.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class DrawerDatabase
{
	/**
	 * Created on the first getInstance call; later calls return it and ignore their context
	 * argument.
	 */
	private static DrawerDatabase instance;
	private Context context;
	private DrawerDbHelper drawerDb;

	public static DrawerDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new DrawerDatabase(context);
		}
		return instance;
	}

	private DrawerDatabase(Context context) {
		super();
		this.context = context;
		drawerDb = new DrawerDbHelper(this, context);
	}

	/**
	 * Writes only index, component name and app name, never _id, so callers add _id themselves or,
	 * for updates, leave it unchanged; a null item leaves the values untouched.
	 */
	private static void putItemValues(ContentValues localContentValues, DrawerItem item)
	{
		if (item != null) {
			if (localContentValues == null)
				localContentValues = new ContentValues();
			localContentValues.put("_index", item.index);
			localContentValues.put("_componentname", item.componentName);
			localContentValues.put("_appname", item.appName);
		}
	}

	public final boolean insertItem(DrawerItem item) {
		try {
			ContentValues localContentValues = new ContentValues();
			// The id comes from the helper's counter, which starts at 1 and is pre-incremented, so
			// the first insert in a process gets 2, the next 3.
			localContentValues.put("_id", drawerDb.nextId());
			putItemValues(localContentValues, item);
			SQLiteDatabase db = drawerDb.getWritableDatabase();
			// SQLiteDatabase.insert returns the new row id or -1, so any non-negative id means
			// success.
			return db.insert("drawer", null, localContentValues) != -1L;
		} catch (Exception localException) {
		}
		return false;
	}

	/**
	 * Returns the inserted row id, which equals the given id because _id is INTEGER PRIMARY KEY,
	 * or -1 when the insert fails or throws.
	 */
	public final long insertItemWithId(DrawerItem item, long id) {
		try {
			ContentValues localContentValues = new ContentValues();
			localContentValues.put("_id", id);
			putItemValues(localContentValues, item);
			SQLiteDatabase db = drawerDb.getWritableDatabase();
			return db.insert("drawer", null, localContentValues);
		} catch (Exception localException) {
		}
		return -1L;
	}

	public final boolean updateItem(DrawerItem item) {
		try {
			ContentValues localContentValues = new ContentValues();
			putItemValues(localContentValues, item);
			// The id is turned into a bind argument, for example id 7 gives "7", matched against
			// _id.
			String[] whereArgs = { "" + item.id };
			SQLiteDatabase db = drawerDb.getWritableDatabase();
			// True only if at least one row had this id; a missing row gives false, not an insert.
			return db.update("drawer", localContentValues, "_id = ?", whereArgs) > 0;
		} catch (Exception localException) {
		}
		return false;
	}

	/**
	 * Returns DrawerItem objects in whatever order the query yields, since no ORDER BY is given;
	 * an empty table gives an empty list.
	 */
	public final List getItems() {
		List localArrayList = new ArrayList();
		SQLiteDatabase db = drawerDb.getWritableDatabase();
		Cursor localCursor = db.query("drawer", null, null, null, null, null, null);
		try {
			// Column positions are looked up once before the loop and reused for each row.
			int idIndex = localCursor.getColumnIndex("_id");
			int indexIndex = localCursor.getColumnIndex("_index");
			int componentNameIndex = localCursor.getColumnIndex("_componentname");
			int appNameIndex = localCursor.getColumnIndex("_appname");
			if (localCursor != null) {
				if (localCursor.moveToFirst()) {
					do {
						DrawerItem localSortItem = new DrawerItem();
						localSortItem.id = localCursor.getInt(idIndex);
						localSortItem.index = localCursor.getInt(indexIndex);
						localSortItem.componentName = localCursor.getString(componentNameIndex);
						localSortItem.appName = localCursor.getString(appNameIndex);
						localArrayList.add(localSortItem);
					} while (localCursor.moveToNext());
				}
			}
		} catch (Exception localException) {
			// On a read error the items gathered so far are returned, and the finally block still
			// closes the cursor.
			return localArrayList;
		} finally {
			try {
				localCursor.close();
			} catch (Exception localException1) {
			}
		}
		return localArrayList;
	}
}
