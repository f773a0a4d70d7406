package alpha.td.launchern.launcher;

import android.content.ContentValues;

/**
 * One of the launcher's own widgets (itemType 5): widgetId names its kind (8087, 8088, 8090, 8091
 * ...) and is kept in the appWidgetId column, as the item menus read it; itemId is the placed
 * instance, the same number as the item's row id.
 */
public class CustomWidgetInfo extends LauncherAppWidgetInfo
{
	public long itemId = -1L;
	public int widgetId;

	public CustomWidgetInfo(int widgetId)
	{
		super(widgetId);
		itemType = 5;
		this.widgetId = widgetId;
	}

	/**
	 * A placement of the same kind: title and spans are copied, the place and ids are not.
	 */
	CustomWidgetInfo(CustomWidgetInfo kind)
	{
		this(kind.widgetId);
		title = kind.title;
		spanX = kind.spanX;
		spanY = kind.spanY;
		minSpanX = kind.minSpanX;
		minSpanY = kind.minSpanY;
	}

	/**
	 * An instance id handed out before the item is saved (the setup screens of the photo frame,
	 * contact and free-style widgets key their data by it) becomes the row id.
	 */
	@Override
	void writeToValues(ContentValues values)
	{
		super.writeToValues(values);
		if (itemId >= 0)
		{
			values.put("_id", Long.valueOf(itemId));
		}
	}
}
