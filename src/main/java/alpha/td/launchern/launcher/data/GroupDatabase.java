/*
 * Stores group membership as rows of group id and flattened component name in groups_coms through
 * GroupDbHelper, behind one lazily created instance. Entries are added one at a time, a whole
 * group is removed by its id, and getGroupComponents turns a group's stored strings back into
 * ComponentName objects. hasGroups reports whether the table holds any row at all.
 */
package alpha.td.launchern.launcher.data;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

// 分组数据库，表 groups_coms: _id _groupId _componentname
public final class GroupDatabase
{
	private static GroupDatabase instance;
	private Context context;
	private GroupDbHelper groupDb;

	public static GroupDatabase getInstance(Context paramContext)
	{
		if (instance == null)
			instance = new GroupDatabase(paramContext);
		return instance;
	}

	private GroupDatabase(Context paramContext)
	{
		// The application context is kept rather than the caller's, so the long-lived instance
		// does not hold on to a short-lived context such as an Activity.
		context = paramContext.getApplicationContext();
		groupDb = new GroupDbHelper(this, context);
	}

	public final boolean addGroupEntry(GroupEntry paramGroupEntry)
	{
		try {
			ContentValues localContentValues = new ContentValues();
			// The _id column is not given, so SQLite assigns it as the INTEGER PRIMARY KEY; a null
			// entry leaves the values empty.
			if (paramGroupEntry != null) {
				localContentValues.put("_groupId", paramGroupEntry.groupId);
				localContentValues.put("_componentname", paramGroupEntry.componentName);
			}
			if (groupDb.getWritableDatabase().insert("groups_coms", null, localContentValues) == -1L)
				return false;
		} catch (Exception localException) {
			return false;
		}
		return true;
	}

	public final boolean removeGroup(String groupId) {
		try {
			String[] whereArgs = {groupId};
			SQLiteDatabase db = groupDb.getWritableDatabase();
			// delete returns the number of rows removed, so this is true even when no row matched;
			// it is false only when an exception is thrown.
			return db.delete("groups_coms", "_groupId = ?", whereArgs) != -1L;
		} catch (Exception e) {
			return false;
		}
	}

	public final ArrayList getGroupComponents(String groupId) {
		ArrayList localArrayList = new ArrayList();
		String[] columns = { "_componentname" };
		String[] selectionArgs = { groupId };
		SQLiteDatabase db = groupDb.getReadableDatabase();
		Cursor localCursor = db.query("groups_coms", columns, "_groupId = ?", selectionArgs, null, null, null);
		try {
			int columnIndex = localCursor.getColumnIndex("_componentname");
			if (localCursor != null) {
				if (localCursor.moveToFirst()) {
					do {
						// ComponentName.unflattenFromString returns null for a string without "/",
						// and such a null is added to the list as is.
						localArrayList.add(ComponentName.unflattenFromString(localCursor.getString(columnIndex)));
					} while (localCursor.moveToNext());
				}
			}
		} catch (Exception e) {
			// On a read error the components gathered so far are returned; the cursor is still
			// closed in finally.
			return localArrayList;
		} finally {
			try {
				localCursor.close();
			} catch (Exception e) {
			}
		}
		return localArrayList;
	}

	public final boolean hasGroups() {
		SQLiteDatabase db = groupDb.getReadableDatabase();
		boolean bool = false;
		// A full query is used only to test for a first row: any row at all makes the result true.
		Cursor localCursor = db.query("groups_coms", null, null, null, null, null, null);
		if (localCursor != null) {
			try {
				bool = localCursor.moveToFirst();
			} catch (Exception e) {
				return false;
			} finally {
				try {
					localCursor.close();
				} catch (Exception localException) {
				}
			}
		}
		return bool;
	}
}
