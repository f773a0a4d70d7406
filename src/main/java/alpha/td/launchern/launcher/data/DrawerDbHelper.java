/*
 * Opens "sort.db" at schema version 1 and creates the drawer table in it; any version change drops
 * and recreates the table, losing its rows. Also hands out drawer row ids from a counter held only
 * in memory.
 */
package alpha.td.launchern.launcher.data;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class DrawerDbHelper extends SQLiteOpenHelper
{
	final DrawerDatabase manager;
	/**
	 * Not read from the database, so it restarts at 1 in each new process.
	 */
	private int lastId = 1;

	public DrawerDbHelper(DrawerDatabase manager, Context context) {
		super(context, "sort.db", null, 1);
		this.manager = manager;
	}

	public final void onCreate(SQLiteDatabase db) {
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS drawer(_id INTEGER PRIMARY KEY,_componentname VARCHAR,_index INTEGER,_appname VARCHAR);");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS drawer");
		onCreate(db);
	}

	/**
	 * Pre-increments, so successive calls return 2, 3, 4 and so on; the exception is thrown only
	 * if the counter is negative.
	 */
	public final long nextId() {
		if (lastId >= 0) {
			++lastId;
			return lastId;
		}
		throw new RuntimeException("Error: max item id was not initialized");
	}
}
