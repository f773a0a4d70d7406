/*
 * Opens "font.db" at version 1; creation calls FontHelper.init and then makes UserFontsTable,
 * ignoring SQLException. An upgrade only runs onCreate again, and IF NOT EXISTS keeps the existing
 * table and its rows.
 */
package alpha.td.launchern.launcher.data;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class FontDbHelper extends SQLiteOpenHelper
{
	public FontDbHelper(Context context) {
		super(context, "font.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			FontHelper.init();
			db.execSQL("CREATE TABLE IF NOT EXISTS UserFontsTable(_id INTEGER PRIMARY KEY,pkgName VARCHAR,appName NVARCHAR,FontName VARCHAR,path VARCHAR)");
		} catch (SQLException localSQLException) {
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}
}
