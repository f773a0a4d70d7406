/*
 * One screen id and its rank for the screens table; the byte constructor only gives package code
 * access to the private one.
 */
package alpha.td.launchern.launcher.importer;

final class ScreenRankRow
{
	public long id;
	public int rank;
	final LauncherLayoutCopier layoutCopier;

	private ScreenRankRow(LauncherLayoutCopier layoutCopier)
	{
		this.layoutCopier = layoutCopier;
	}

	ScreenRankRow(LauncherLayoutCopier layoutCopier, byte unused)
	{
		this(layoutCopier);
	}
}
