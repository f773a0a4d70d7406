/*
 * Opens "groups.db" at version 1 and creates the groups_coms table; a version change drops and
 * recreates it, losing all group rows.
 */
package alpha.td.launchern.launcher.data;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class GroupDbHelper extends SQLiteOpenHelper
{
	final GroupDatabase manager;
	private int version = 1;

	public GroupDbHelper(GroupDatabase manager, Context context)
	{
		super(context, "groups.db", null, 1);
		this.manager = manager;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		try {
			db.execSQL("CREATE TABLE IF NOT EXISTS groups_coms(_id INTEGER PRIMARY KEY,_groupId VARCHAR,_componentname VARCHAR);");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS groups_coms");
		onCreate(db);
	}
}
