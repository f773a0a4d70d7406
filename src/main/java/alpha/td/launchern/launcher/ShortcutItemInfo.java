/*
 * Component item built from a CustomWidgetInfo, copying its cell position and taking its screen
 * from ItemSpanResolver.
 */
package alpha.td.launchern.launcher;

final class ShortcutItemInfo extends ComponentItemInfo {

	CustomWidgetInfo info;

	int cellX2;
	int cellY2;
	int screen2;

	public ShortcutItemInfo(CustomWidgetInfo pInfo2)
	{
		itemType = 5;
		info = pInfo2;
		cellX2 = pInfo2.cellX;
		cellY2 = pInfo2.cellY;
		screen2 = ItemSpanResolver.resolve(pInfo2);
	}
}
