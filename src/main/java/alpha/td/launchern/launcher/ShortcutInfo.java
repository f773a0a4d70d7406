package alpha.td.launchern.launcher;

import android.content.ComponentName;

/**
 * An item of the home screen or the dock, as the model loads and adds them: what the icon editor
 * edits there. Folder contents are plain DragItems.
 */
public class ShortcutInfo extends DragItem
{
	public ShortcutInfo()
	{
		super();
	}

	public ShortcutInfo(ComponentName componentName, IconCache iconCache)
	{
		super(componentName, iconCache);
	}
}
