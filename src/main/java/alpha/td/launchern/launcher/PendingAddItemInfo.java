package alpha.td.launchern.launcher;

/**
 * An item picked for the home screen that is not placed yet (a widget or shortcut from the drawer);
 * its componentName names what it will add. As the launcher's pendingAddInfo it holds where an app
 * widget goes (container, screen, cells, spans) and its widget id while the bind permission or the
 * widget's configure activity is asked.
 */
public class PendingAddItemInfo extends ItemInfo
{
	int appWidgetId = -1;
	/** One of the launcher's own widgets dropped from a widget list while its setup screen is open. */
	ItemInfo item;
}
