package alpha.td.launchern.labels;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Search index of custom titles: one row per searchable label of a title, kept per package in
 * labels.db. open must run before the other calls.
 */
public final class LabelStore extends SQLiteOpenHelper {
	private static LabelStore store;

	private LabelStore(Context context) {
		super(context, "labels.db", null, 1);
	}

	/**
	 * Opens the store once per process; later calls do nothing.
	 */
	public static synchronized void open(Context context) {
		if (store == null) {
			store = new LabelStore(context.getApplicationContext());
		}
	}

	/**
	 * Drops every label stored for the package (for a null package, the rows without one).
	 */
	public static synchronized void removePackage(String packageName) {
		SQLiteDatabase db = store.getWritableDatabase();
		if (packageName == null) {
			db.delete("labels", "packageName IS NULL", null);
		} else {
			db.delete("labels", "packageName = ?", new String[] { packageName });
		}
	}

	public static synchronized void addLabel(String title, String packageName, String label) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("packageName", packageName);
		values.put("label", label);
		store.getWritableDatabase().insert("labels", null, values);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS labels(_id INTEGER PRIMARY KEY,title TEXT,packageName TEXT,label TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}
}
