/*
 * Opens "sort_favorite.db" at version 1 and creates the favorite table, which holds launch count
 * and last access time per component, plus an index on componentname to speed up lookups by
 * component. A version change drops the table and builds it again.
 */
package alpha.td.launchern.launcher.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class FavoriteDbHelper extends SQLiteOpenHelper
{
	final FavoriteManager owner;

	public FavoriteDbHelper(FavoriteManager manager, Context context) {
		super(context, "sort_favorite.db", null, 1);
		owner = manager;
	}

	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists favorite (_id integer not null primary key autoincrement, componentname text not null, package text not null, installed int not null, count int not null, lastAccess int not null );");
		createIndex(db);
	}

	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS favorite");
		onCreate(db);
		// onCreate has already made the index; IF NOT EXISTS makes this second call do nothing.
		createIndex(db);
	}

	private static void createIndex(SQLiteDatabase db) {
		// Expands to "CREATE INDEX IF NOT EXISTS index_component_name on favorite
		// (componentname);".
		db.execSQL(String.format("CREATE INDEX IF NOT EXISTS index_component_name on %s (%s);", "favorite", "componentname"));
	}
}
