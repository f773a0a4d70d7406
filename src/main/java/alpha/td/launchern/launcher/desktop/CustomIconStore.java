package alpha.td.launchern.launcher.desktop;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The titles and icons the user gave to app components. Titles are kept in the preferences file
 * "custom_titles" under the key "package/class"; icons are PNG files named "package#class.png" in
 * the folder "custom_icons" of the app's files.
 */
public final class CustomIconStore
{
	private static final String TAG = "Launcher.CustomIconStore";
	private static CustomIconStore instance;
	// Set by getInstance, so that the static saveIcon knows where to write.
	private static File iconDir;

	private final SharedPreferences titles;

	private CustomIconStore(Context context)
	{
		titles = context.getSharedPreferences("custom_titles", Context.MODE_PRIVATE);
		iconDir = new File(context.getFilesDir(), "custom_icons");
	}

	public static synchronized CustomIconStore getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new CustomIconStore(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Stores the title of the component; true once it is written.
	 */
	public boolean saveTitle(String packageName, String className, String title)
	{
		return titles.edit().putString(packageName + "/" + className, title).commit();
	}

	/**
	 * Forgets the title and deletes the icon of the component.
	 */
	public void removeCustomization(String packageName, String className)
	{
		titles.edit().remove(packageName + "/" + className).commit();
		getIconFile(packageName, className).delete();
	}

	/**
	 * Writes the icon of the component. Nothing is written before getInstance has run; a failed
	 * write is logged.
	 */
	public static void saveIcon(Bitmap icon, String packageName, String className)
	{
		if (iconDir == null)
		{
			return;
		}
		iconDir.mkdirs();
		FileOutputStream out = null;
		try
		{
			out = new FileOutputStream(getIconFile(packageName, className));
			icon.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e)
		{
			Log.e(TAG, "Cannot save the icon of " + packageName + "/" + className, e);
		} finally
		{
			if (out != null)
			{
				try
				{
					out.close();
				} catch (IOException ignored)
				{
				}
			}
		}
	}

	private static File getIconFile(String packageName, String className)
	{
		return new File(iconDir, packageName + "#" + className + ".png");
	}
}
