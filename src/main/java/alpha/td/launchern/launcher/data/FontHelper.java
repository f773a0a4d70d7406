package alpha.td.launchern.launcher.data;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fonts for the launcher's text. Entries are LabelKey items: prefix = font name, suffix = style
 * name, tag = where it comes from, label = "system" or the package holding the font, extra = the
 * system family or the asset path in that package. The chosen entry is stored by FontListPreference
 * as LabelKey.toKeyString() and read back through SettingsPrefs.getFontConfig.
 * Fonts of other apps (files under assets/fonts/ of installed packages) are found by start(), which
 * keeps them in the UserFontsTable of FontDbHelper.
 */
public class FontHelper {
	private static final String SYSTEM = "system";
	private static final String[] SYSTEM_FAMILIES = { "default", "sans-serif", "serif", "monospace" };
	private static final String[] STYLES = { "Normal", "Bold", "Italic", "Bold Italic" };
	private static final HashMap<String, Typeface> typefaces = new HashMap<String, Typeface>();
	private static FontHelper instance;

	// Raised by start and cancel; a scan stops once the number it started with is outdated.
	private int generation;

	/**
	 * Drops the loaded typefaces, so fonts are loaded again after a scan or a database change.
	 */
	public static void init() {
		synchronized (typefaces) {
			typefaces.clear();
		}
	}

	public static synchronized FontHelper getInstance() {
		if (instance == null) {
			instance = new FontHelper();
		}
		return instance;
	}

	/**
	 * The system families, then the fonts of installed apps found by the last scan, each in the
	 * four styles.
	 */
	public static ArrayList<LabelKey> loadFontEntries(Context context) {
		ArrayList<LabelKey> entries = new ArrayList<LabelKey>();
		for (String family : SYSTEM_FAMILIES) {
			for (String style : STYLES) {
				entries.add(new LabelKey(SYSTEM, "System", family, family, style));
			}
		}
		PackageManager pm = context.getPackageManager();
		FontDbHelper dbHelper = new FontDbHelper(context);
		Cursor cursor = null;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			cursor = db.query("UserFontsTable", new String[] { "pkgName", "appName", "FontName", "path" },
					null, null, null, null, "FontName");
			while (cursor.moveToNext()) {
				String pkgName = cursor.getString(0);
				// Fonts of apps removed since the scan are left out.
				try {
					pm.getApplicationInfo(pkgName, 0);
				} catch (PackageManager.NameNotFoundException e) {
					continue;
				}
				for (String style : STYLES) {
					entries.add(new LabelKey(pkgName, cursor.getString(1), cursor.getString(3), cursor.getString(2), style));
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			dbHelper.close();
		}
		return entries;
	}

	/**
	 * The plain typeface of one entry (the style is applied by the caller with getTypefaceStyle), or
	 * null when it cannot be loaded. Loaded typefaces are kept until init().
	 */
	public static Typeface loadTypeface(Context context, String prefix, String suffix, String tag, String label,
			String extra, PackageManager pm) {
		if (label == null || extra == null) {
			return null;
		}
		String key = label + ";" + extra;
		synchronized (typefaces) {
			if (typefaces.containsKey(key)) {
				return typefaces.get(key);
			}
		}
		Typeface typeface = null;
		try {
			if (SYSTEM.equals(label)) {
				typeface = "default".equals(extra) ? Typeface.DEFAULT : Typeface.create(extra, Typeface.NORMAL);
			} else {
				if (pm == null) {
					pm = context.getPackageManager();
				}
				AssetManager assets = pm.getResourcesForApplication(label).getAssets();
				typeface = Typeface.createFromAsset(assets, extra);
			}
		} catch (Exception e) {
			// Missing package, missing or broken font file.
			typeface = null;
		}
		synchronized (typefaces) {
			typefaces.put(key, typeface);
		}
		return typeface;
	}

	/**
	 * Typeface style constant for a style name: "Bold", "Italic", "Bold Italic", anything else
	 * normal.
	 */
	public static int getTypefaceStyle(String suffix) {
		if (STYLES[1].equals(suffix)) {
			return Typeface.BOLD;
		}
		if (STYLES[2].equals(suffix)) {
			return Typeface.ITALIC;
		}
		if (STYLES[3].equals(suffix)) {
			return Typeface.BOLD_ITALIC;
		}
		return Typeface.NORMAL;
	}

	/**
	 * Style of the chosen font; normal when none is chosen.
	 */
	public static int getTypefaceStyle(Context context) {
		LabelKey chosen = getChosen(context);
		return chosen == null ? Typeface.NORMAL : getTypefaceStyle(chosen.suffix);
	}

	public static int getTextStyle(Context context) {
		return getTypefaceStyle(context);
	}

	/**
	 * The chosen font, or null when none is chosen or it cannot be loaded.
	 */
	public static Typeface getTypeface(Context context) {
		LabelKey chosen = getChosen(context);
		if (chosen == null) {
			return null;
		}
		return loadTypeface(context, chosen.prefix, chosen.suffix, chosen.tag, chosen.label, chosen.extra, null);
	}

	/**
	 * Reads back a stored LabelKey.toKeyString(): "prefix;suffix;tag;label;extra;", or without a tag
	 * "prefix;suffix;label;extra;". Null when nothing (or nothing readable) is stored.
	 */
	private static LabelKey getChosen(Context context) {
		String config = SettingsPrefs.getFontConfig(context);
		if (config == null || config.length() == 0) {
			return null;
		}
		String[] values = config.split(";");
		if (values.length >= 5) {
			return new LabelKey(values[3], values[2], values[4], values[0], values[1]);
		}
		if (values.length == 4) {
			return new LabelKey(values[2], null, values[3], values[0], values[1]);
		}
		return null;
	}

	/**
	 * Scans the installed apps for fonts on a background thread. The handler gets messages with a
	 * LoadingProgress: arg1 1 = the app being scanned (message), 2 = fonts found so far (progress),
	 * 3 = finished (succeeded false when cancelled).
	 */
	public void start(Context settings, Handler progressHandler) {
		int scanGeneration;
		synchronized (this) {
			generation++;
			scanGeneration = generation;
		}
		new FontScanThread(this, settings.getApplicationContext(), progressHandler, scanGeneration).start();
	}

	public synchronized void cancel() {
		generation++;
	}

	private synchronized boolean isCancelled(int scanGeneration) {
		return scanGeneration != generation;
	}

	/**
	 * Runs on FontScanThread. The table is replaced only by a scan that was not cancelled.
	 */
	final void scan(Context context, Handler handler, int scanGeneration) {
		PackageManager pm = context.getPackageManager();
		List<ApplicationInfo> apps = pm.getInstalledApplications(0);
		ArrayList<ContentValues> found = new ArrayList<ContentValues>();
		for (ApplicationInfo app : apps) {
			if (isCancelled(scanGeneration)) {
				break;
			}
			// ';' separates the fields of the stored choice, so names must not hold it.
			String appName = String.valueOf(pm.getApplicationLabel(app)).replace(';', ' ');
			send(handler, 1, appName, found.size(), false);
			String[] files;
			try {
				files = pm.getResourcesForApplication(app).getAssets().list("fonts");
			} catch (Exception e) {
				continue;
			}
			if (files == null) {
				continue;
			}
			for (String file : files) {
				String lower = file.toLowerCase();
				if ((!lower.endsWith(".ttf") && !lower.endsWith(".otf")) || file.indexOf(';') >= 0) {
					continue;
				}
				ContentValues values = new ContentValues();
				values.put("pkgName", app.packageName);
				values.put("appName", appName);
				values.put("FontName", file.substring(0, file.length() - 4));
				values.put("path", "fonts/" + file);
				found.add(values);
				send(handler, 2, appName, found.size(), false);
			}
		}
		boolean succeeded = !isCancelled(scanGeneration);
		if (succeeded) {
			FontDbHelper dbHelper = new FontDbHelper(context);
			try {
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				db.beginTransaction();
				try {
					db.delete("UserFontsTable", null, null);
					for (ContentValues values : found) {
						db.insert("UserFontsTable", null, values);
					}
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			} catch (Exception e) {
				succeeded = false;
			} finally {
				dbHelper.close();
			}
			init();
		}
		send(handler, 3, null, found.size(), succeeded);
	}

	private static void send(Handler handler, int what, String message, int progress, boolean succeeded) {
		LoadingProgress loadingProgress = new LoadingProgress();
		loadingProgress.message = message;
		loadingProgress.progress = progress;
		loadingProgress.succeeded = succeeded;
		Message msg = handler.obtainMessage();
		msg.arg1 = what;
		msg.obj = loadingProgress;
		handler.sendMessage(msg);
	}
}
