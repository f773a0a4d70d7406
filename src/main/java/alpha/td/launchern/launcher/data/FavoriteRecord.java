/*
 * Plain holder for one favorite row: id, component, package, installed flag, launch count and last
 * access.
 */
package alpha.td.launchern.launcher.data;

public final class FavoriteRecord
{
	public int id;
	public String componentName;
	public String packageName;
	public int installed;
	public int count;
	public int lastAccess;
}
