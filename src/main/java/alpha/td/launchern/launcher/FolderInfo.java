package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * A folder (itemType 2): its items have the folder's id as their container. Listeners (the folder
 * icon) hear about added and removed items.
 */
public class FolderInfo extends ItemInfo
{
	private static final String FLAGS_FILE = "folder_flags";

	// One list under the two names the callers use.
	public final ArrayList<DragItem> contents = new ArrayList<DragItem>();
	public final ArrayList<DragItem> items = contents;

	public boolean opened;
	public boolean busy;
	public boolean locked;
	public boolean sorted;
	public boolean hiddenPreview;
	public boolean pinned;
	public boolean builtIn;
	public boolean noCover = true;
	public boolean gameFolder;
	public boolean recommendFolder;
	public int previewMode;

	// The folder shows a style icon instead of the preview of its items.
	public boolean customIcon;
	public boolean useStyleIcon;
	// A picture of its own (iconType 2 in its row), under the names its readers use.
	public boolean hasCustomBitmap;
	public boolean hasCustomIcon;
	public boolean usesCustomIcon;
	public Bitmap customBitmap;

	private final ArrayList<FolderListener> listeners = new ArrayList<FolderListener>();

	public FolderInfo()
	{
		itemType = 2;
	}

	public void add(DragItem item)
	{
		contents.add(item);
		for (int i = 0; i < listeners.size(); i++)
		{
			listeners.get(i).onItemUpdated(item, false);
		}
	}

	public void removeItem(DragItem item)
	{
		contents.remove(item);
		for (int i = 0; i < listeners.size(); i++)
		{
			listeners.get(i).onItemRemoved(item);
		}
	}

	void addListener(FolderListener listener)
	{
		listeners.add(listener);
	}

	@Override
	void writeToValues(ContentValues values)
	{
		super.writeToValues(values);
		values.put("title", title == null ? null : title.toString());
		if (hasCustomBitmap)
		{
			values.put("iconType", Integer.valueOf(2));
			writeIconBlob(values, customBitmap);
		} else
		{
			values.put("iconType", Integer.valueOf(0));
		}
	}

	/**
	 * Whether the folder shows a cover (the settings keep ":id;" for each).
	 */
	public static boolean readCustomIcon(Context context, long id)
	{
		return SettingsPrefs.getFolderCovers(context).contains(":" + id + ";");
	}

	public static void removeCover(Context context, long id)
	{
		SettingsPrefs.setFolderCovers(context, SettingsPrefs.getFolderCovers(context).replace(":" + id + ";", ""));
	}

	/**
	 * Whether the folder is one of the hidden folders.
	 */
	public static boolean readHiddenPreview(Context context, long id)
	{
		return SettingsPrefs.getHiddenFolders(context).contains(String.valueOf(id));
	}

	/**
	 * Per-folder flag kept in the preferences file "folder_flags" under "locked_&lt;id&gt;".
	 */
	public static boolean readLocked(Context context, long id)
	{
		return flags(context).getBoolean("locked_" + id, false);
	}

	/**
	 * Per-folder flag kept in the preferences file "folder_flags" under "sorted_&lt;id&gt;".
	 */
	public static boolean readSorted(Context context, long id)
	{
		return flags(context).getBoolean("sorted_" + id, false);
	}

	private static SharedPreferences flags(Context context)
	{
		return context.getSharedPreferences(FLAGS_FILE, Context.MODE_PRIVATE);
	}
}
