package alpha.td.launchern.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * An item that starts an activity: an app (itemType 0) or a shortcut (itemType 1) on the home
 * screen, in the dock or in a folder. Without an icon of its own it shows the icon cache's icon for
 * its intent.
 */
public class DragItem extends ItemInfo
{
	public Intent intent;
	private Bitmap icon;
	// True when the item has an icon of its own (loaded from its row); it is then written with it.
	boolean customIcon;

	public DragItem()
	{
		itemType = 0;
	}

	/**
	 * An app item for the component's main activity, titled from the icon cache.
	 */
	public DragItem(ComponentName componentName, IconCache iconCache)
	{
		this();
		this.componentName = componentName;
		intent = createLaunchIntent(componentName);
		icon = iconCache.getIconForIntent(intent);
		title = iconCache.getLabel(componentName);
		if (title == null)
		{
			title = componentName.getClassName();
		}
	}

	/**
	 * A MAIN/LAUNCHER intent for the component, as a home screen starts apps.
	 */
	static Intent createLaunchIntent(ComponentName componentName)
	{
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(componentName);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		return intent;
	}

	/**
	 * The item's own icon, else the icon cache's icon for the intent (kept from then on).
	 */
	public Bitmap getIcon(IconCache iconCache)
	{
		if (icon == null && intent != null)
		{
			icon = iconCache.getIconForIntent(intent);
		}
		return icon;
	}

	/**
	 * The icon the item shows from now on.
	 */
	public void setIcon(Bitmap bitmap)
	{
		icon = bitmap;
	}

	/**
	 * The package the intent starts; "" when it names none.
	 */
	public String getPackageName()
	{
		if (intent != null)
		{
			if (intent.getComponent() != null)
			{
				return intent.getComponent().getPackageName();
			}
			if (intent.getPackage() != null)
			{
				return intent.getPackage();
			}
		}
		return "";
	}

	/**
	 * The activity class the intent starts; "" when it names none.
	 */
	public String getClassName()
	{
		if (intent != null && intent.getComponent() != null)
		{
			return intent.getComponent().getClassName();
		}
		return "";
	}

	@Override
	public Intent createIntent()
	{
		return intent;
	}

	@Override
	void writeToValues(ContentValues values)
	{
		super.writeToValues(values);
		values.put("title", title == null ? null : title.toString());
		values.put("intent", intent == null ? null : intent.toUri(0));
		if (customIcon)
		{
			values.put("iconType", Integer.valueOf(1));
			writeIconBlob(values, icon);
		} else
		{
			values.put("iconType", Integer.valueOf(0));
		}
	}
}
