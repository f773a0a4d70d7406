/*
 * Stores the launcher's items and screens in two SQLite tables and serves them through the
 * standard content provider calls. Every call maps the URI to a table with getTable, and a row URI
 * gets an _id filter from buildWhere and whereArgs. Writes then go through notifyChange.
 * LauncherModel reads and writes favorites through the notify=false URIs, so its own changes stay
 * silent. Alongside these calls, load seeds the screens once, hasPackage scans the stored intents,
 * and allocateWidgetId hands out ids kept in a private SharedPreferences file.
 */
package alpha.td.launchern.launcher;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.net.URISyntaxException;
import java.util.List;

/**
 * The home screen's items and screens, kept in SQLite. URIs are
 * content://alpha.td.launchern.settings/&lt;table&gt;[/&lt;id&gt;][?notify=true|false], with the
 * tables "favorites" and "workspaceScreens". A change notifies observers unless notify=false.
 */
public class LauncherProvider extends ContentProvider
{
	private static final String TAG = "Launcher.Provider";

	public static final String AUTHORITY = "alpha.td.launchern.settings";
	public static final String TABLE_FAVORITES = "favorites";
	public static final String TABLE_WORKSPACE_SCREENS = "workspaceScreens";

	static final Uri FAVORITES_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_FAVORITES + "?notify=true");
	static final Uri FAVORITES_SILENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_FAVORITES + "?notify=false");
	/**
	 * Screens have only a notifying URI, so the delete and the bulkInsert in
	 * updateWorkspaceScreenOrder each send a notification.
	 */
	static final Uri SCREENS_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_WORKSPACE_SCREENS + "?notify=true");

	private static final String DATABASE_NAME = "launcher.db";
	/**
	 * Raising this runs onUpgrade, which only logs and leaves both tables as they are.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String KEY_LAST_WIDGET_ID = "last_widget_id";

	private DatabaseHelper helper;
	private SharedPreferences widgetIds;

	@Override
	public boolean onCreate()
	{
		helper = new DatabaseHelper(getContext());
		widgetIds = getContext().getSharedPreferences("launcher_provider", Context.MODE_PRIVATE);
		// Registers this instance with AppHolder before returning. SQLiteOpenHelper opens the
		// database lazily, on the first getReadableDatabase or getWritableDatabase.
		AppHolder.setLauncherProvider(this);
		return true;
	}

	/**
	 * The URI of one favorites row, without notification.
	 */
	static Uri getFavoriteUri(long id)
	{
		// The id goes in the path, so buildWhere turns it into "_id=?".
		return Uri.parse("content://" + AUTHORITY + "/" + TABLE_FAVORITES + "/" + id + "?notify=false");
	}

	@Override
	public String getType(Uri uri)
	{
		String table = getTable(uri);
		// One segment names a table and two name a row: favorites gives
		// vnd.android.cursor.dir/favorites, favorites/5 gives vnd.android.cursor.item/favorites.
		return (uri.getPathSegments().size() == 1 ? "vnd.android.cursor.dir/" : "vnd.android.cursor.item/") + table;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		String[] where = buildWhere(uri, selection, selectionArgs);
		Cursor cursor = helper.getReadableDatabase().query(getTable(uri), projection, where[0], whereArgs(where, selectionArgs), null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		// SQLite returns -1 when the insert fails, which becomes a null URI.
		// LauncherModel.addItemToDatabase then logs and leaves the item's id unset.
		long id = helper.getWritableDatabase().insert(getTable(uri), null, values);
		if (id < 0)
		{
			return null;
		}
		// The query is cleared before the id is appended, so an insert through the silent
		// favorites URI returns the favorites path plus the new id for ContentUris.parseId to
		// read.
		Uri result = ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
		notifyChange(uri);
		return result;
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values)
	{
		SQLiteDatabase db = helper.getWritableDatabase();
		String table = getTable(uri);
		int count = 0;
		// All rows share one transaction. A row whose insert fails is skipped and not counted
		// while the rest still commit, and one notification follows even when count is 0.
		db.beginTransaction();
		try
		{
			for (ContentValues row : values)
			{
				if (db.insert(table, null, row) >= 0)
				{
					count++;
				}
			}
			db.setTransactionSuccessful();
		} finally
		{
			db.endTransaction();
		}
		notifyChange(uri);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		String[] where = buildWhere(uri, selection, selectionArgs);
		int count = helper.getWritableDatabase().update(getTable(uri), values, where[0], whereArgs(where, selectionArgs));
		// Notifies only when at least one row changed, and so does delete.
		if (count > 0)
		{
			notifyChange(uri);
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		String[] where = buildWhere(uri, selection, selectionArgs);
		int count = helper.getWritableDatabase().delete(getTable(uri), where[0], whereArgs(where, selectionArgs));
		if (count > 0)
		{
			notifyChange(uri);
		}
		return count;
	}

	/**
	 * Whether an item on the home screen (a folder's included) starts an activity of the package.
	 */
	public boolean hasPackage(String packageName)
	{
		Cursor cursor = helper.getReadableDatabase().query(TABLE_FAVORITES, new String[] { "intent" }, "intent IS NOT NULL", null, null, null, null);
		try
		{
			while (cursor.moveToNext())
			{
				// TextUtils.equals also matches a null packageName to any row whose intent names
				// no package or cannot be parsed.
				if (TextUtils.equals(packageName, getPackageName(cursor.getString(0))))
				{
					return true;
				}
			}
		} finally
		{
			cursor.close();
		}
		return false;
	}

	/**
	 * The package an item's intent (as written by Intent.toUri) starts, or null.
	 */
	static String getPackageName(String intentUri)
	{
		try
		{
			Intent intent = Intent.parseUri(intentUri, 0);
			// A component's package wins over a package set on the intent. A URISyntaxException
			// gives null.
			if (intent.getComponent() != null)
			{
				return intent.getComponent().getPackageName();
			}
			return intent.getPackage();
		} catch (URISyntaxException e)
		{
			return null;
		}
	}

	/**
	 * Prepares an empty home screen: when no screen is stored yet, stores screenCount screens with
	 * the ids 1..screenCount in that order.
	 */
	public void load(int screenCount)
	{
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try
		{
			// The limit "1" only checks whether any row exists.
			Cursor cursor = db.query(TABLE_WORKSPACE_SCREENS, new String[] { "_id" }, null, null, null, null, null, "1");
			boolean empty;
			try
			{
				empty = cursor.getCount() == 0;
			} finally
			{
				cursor.close();
			}
			// Seeds only an empty table, so calling load again keeps the stored screens. For
			// screenCount 3 the rows (_id, screenRank) are (1,0), (2,1), (3,2).
			if (empty)
			{
				for (int rank = 0; rank < screenCount; rank++)
				{
					ContentValues values = new ContentValues();
					values.put("_id", Long.valueOf(rank + 1));
					values.put("screenRank", Integer.valueOf(rank));
					db.insert(TABLE_WORKSPACE_SCREENS, null, values);
				}
			}
			db.setTransactionSuccessful();
		} finally
		{
			db.endTransaction();
		}
		// Notifies even when nothing was inserted.
		notifyChange(SCREENS_URI);
	}

	/**
	 * The id handed out last by allocateWidgetId; 0 before the first.
	 */
	public long getLastWidgetId()
	{
		return widgetIds.getLong(KEY_LAST_WIDGET_ID, 0L);
	}

	/**
	 * A new id for one of the launcher's own widgets, one above the last and above every item's
	 * row id: the widget is saved under it.
	 */
	synchronized long allocateWidgetId()
	{
		// Takes the larger of the stored id and the highest favorites _id, so the new id is above
		// every row. With 7 stored and MAX(_id) 12 the result is 13. On an empty table MAX yields
		// NULL, read as 0, so the stored id alone decides.
		long id = getLastWidgetId();
		Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT MAX(_id) FROM " + TABLE_FAVORITES, null);
		try
		{
			if (cursor.moveToFirst())
			{
				id = Math.max(id, cursor.getLong(0));
			}
		} finally
		{
			cursor.close();
		}
		id++;
		// commit writes before returning, and the synchronized method keeps two callers from
		// reading the same last id.
		widgetIds.edit().putLong(KEY_LAST_WIDGET_ID, id).commit();
		return id;
	}

	private void notifyChange(Uri uri)
	{
		// Only an explicit notify=false silences a change. A URI without the notify parameter
		// still notifies.
		if (!"false".equals(uri.getQueryParameter("notify")))
		{
			getContext().getContentResolver().notifyChange(uri, null);
		}
	}

	private static String getTable(Uri uri)
	{
		List<String> segments = uri.getPathSegments();
		// Only "table" or "table/id" pass. Anything else throws IllegalArgumentException to the
		// ContentResolver caller.
		if (segments.isEmpty() || segments.size() > 2)
		{
			throw new IllegalArgumentException("Invalid URI: " + uri);
		}
		String table = segments.get(0);
		if (!TABLE_FAVORITES.equals(table) && !TABLE_WORKSPACE_SCREENS.equals(table))
		{
			throw new IllegalArgumentException("Unknown table: " + uri);
		}
		return table;
	}

	/**
	 * The where clause: the caller's, and for a row URI "_id=?" with the row id as the first
	 * argument. Element 1 holds the row id, or null.
	 */
	private static String[] buildWhere(Uri uri, String selection, String[] selectionArgs)
	{
		List<String> segments = uri.getPathSegments();
		if (segments.size() == 1)
		{
			return new String[] { selection, null };
		}
		// parseId reads the last path segment, so a non-numeric id throws NumberFormatException.
		// The caller's selection is parenthesised so an OR in it cannot widen the row filter.
		String id = String.valueOf(ContentUris.parseId(uri));
		String where = TextUtils.isEmpty(selection) ? "_id=?" : "_id=? AND (" + selection + ")";
		return new String[] { where, id };
	}

	private static String[] whereArgs(String[] where, String[] selectionArgs)
	{
		if (where[1] == null)
		{
			return selectionArgs;
		}
		// The row id fills the first placeholder because "_id=?" leads the clause. For favorites/5
		// with args ["-100"] the result is ["5", "-100"].
		int count = selectionArgs == null ? 0 : selectionArgs.length;
		String[] args = new String[count + 1];
		args[0] = where[1];
		for (int i = 0; i < count; i++)
		{
			args[i + 1] = selectionArgs[i];
		}
		return args;
	}

	private static final class DatabaseHelper extends SQLiteOpenHelper
	{
		DatabaseHelper(Context context)
		{
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			// LauncherModel.loadWorkspace reads these column names with getColumnIndexOrThrow, so
			// renaming one makes loading throw. appWidgetId is -1 for rows inserted without one.
			db.execSQL("CREATE TABLE " + TABLE_FAVORITES + " ("
					+ "_id INTEGER PRIMARY KEY,"
					+ "title TEXT,"
					+ "intent TEXT,"
					+ "container INTEGER,"
					+ "screen INTEGER,"
					+ "cellX INTEGER,"
					+ "cellY INTEGER,"
					+ "spanX INTEGER,"
					+ "spanY INTEGER,"
					+ "itemType INTEGER,"
					+ "appWidgetId INTEGER NOT NULL DEFAULT -1,"
					+ "iconType INTEGER,"
					+ "iconPackage TEXT,"
					+ "iconResource TEXT,"
					+ "icon BLOB"
					+ ");");
			// screenRank is the sort key of loadWorkspaceScreens.
			db.execSQL("CREATE TABLE " + TABLE_WORKSPACE_SCREENS + " ("
					+ "_id INTEGER PRIMARY KEY,"
					+ "screenRank INTEGER"
					+ ");");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			// A version change therefore keeps the old tables and data unchanged.
			Log.w(TAG, "No upgrade from database version " + oldVersion + " to " + newVersion);
		}
	}
}
