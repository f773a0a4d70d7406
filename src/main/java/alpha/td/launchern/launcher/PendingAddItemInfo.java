package alpha.td.launchern.launcher;

/**
 * An item picked for the home screen that is not placed yet (a widget or shortcut from the drawer);
 * its componentName names what it will add.
 */
public class PendingAddItemInfo extends ItemInfo
{
}
