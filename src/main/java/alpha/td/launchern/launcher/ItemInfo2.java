package alpha.td.launchern.launcher;

/**
 * One of the launcher's own widgets: widgetId names its kind (8087, 8088, 8090, 8091 ...), itemId
 * the placed instance.
 */
public class ItemInfo2 extends ItemInfo
{
	public long itemId = -1L;
	public int widgetId;
}
