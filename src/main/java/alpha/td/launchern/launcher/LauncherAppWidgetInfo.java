package alpha.td.launchern.launcher;

import android.content.ContentValues;

/**
 * An app widget on the home screen (itemType 4), bound under appWidgetId.
 */
public class LauncherAppWidgetInfo extends ItemInfo
{
	public int appWidgetId;

	public LauncherAppWidgetInfo(int appWidgetId)
	{
		itemType = 4;
		this.appWidgetId = appWidgetId;
	}

	@Override
	void writeToValues(ContentValues values)
	{
		super.writeToValues(values);
		values.put("appWidgetId", Integer.valueOf(appWidgetId));
	}
}
