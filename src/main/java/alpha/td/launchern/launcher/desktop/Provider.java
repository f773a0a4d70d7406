package alpha.td.launchern.launcher.desktop;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.HashMap;

/**
 * Reads what CustomIconStore writes: the titles the user gave to app components (preferences file
 * "custom_titles", key "package/class") and their icons (PNG files "package#class.png" in the
 * folder "custom_icons" of the app's files). Icons read once are kept while their file is
 * unchanged.
 */
public final class Provider
{
	private static Provider instance;
	// Set by getInstance, so that the static readers know where to look.
	private static File iconDir;
	private static final HashMap<String, StoredIcon> icons = new HashMap<String, StoredIcon>();

	private final SharedPreferences titles;

	private Provider(Context context)
	{
		titles = context.getSharedPreferences("custom_titles", Context.MODE_PRIVATE);
		iconDir = new File(context.getFilesDir(), "custom_icons");
	}

	public static synchronized Provider getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new Provider(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * The component's title given by the user, or null.
	 */
	public String getCustomLabel(String packageName, String className)
	{
		return titles.getString(packageName + "/" + className, null);
	}

	/**
	 * The component's icon as read before, when its file has not changed since; else null.
	 */
	public static Bitmap getCustomIcon(String packageName, String className)
	{
		File file = getIconFile(packageName, className);
		if (file == null)
		{
			return null;
		}
		synchronized (icons)
		{
			StoredIcon icon = icons.get(file.getName());
			if (icon != null && icon.lastModified == file.lastModified() && icon.length == file.length())
			{
				return icon.bitmap;
			}
			return null;
		}
	}

	/**
	 * Reads the component's icon file; null when there is none or it cannot be read.
	 */
	public static Bitmap getStoredIcon(String packageName, String className)
	{
		File file = getIconFile(packageName, className);
		if (file == null || !file.isFile())
		{
			return null;
		}
		long lastModified = file.lastModified();
		long length = file.length();
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		if (bitmap != null)
		{
			synchronized (icons)
			{
				icons.put(file.getName(), new StoredIcon(bitmap, lastModified, length));
			}
		}
		return bitmap;
	}

	/**
	 * Null before getInstance has run.
	 */
	private static File getIconFile(String packageName, String className)
	{
		if (iconDir == null)
		{
			return null;
		}
		return new File(iconDir, packageName + "#" + className + ".png");
	}

	private static final class StoredIcon
	{
		final Bitmap bitmap;
		final long lastModified;
		final long length;

		StoredIcon(Bitmap bitmap, long lastModified, long length)
		{
			this.bitmap = bitmap;
			this.lastModified = lastModified;
			this.length = length;
		}
	}
}
