/*
 * Plain holder for one drawer row: its id, position, component name and app name.
 */
package alpha.td.launchern.launcher.data;

public final class DrawerItem
{
	public int id;
	public int index;
	public String componentName;
	public String appName;
}
