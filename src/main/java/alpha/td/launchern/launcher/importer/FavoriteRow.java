package alpha.td.launchern.launcher.importer;

/**
 * One favorites row (an item of another launcher's home screen) being copied into this app's
 * provider. The column names it is written under come from its copier.
 */
final class FavoriteRow
{
	public long id;
	public int itemType;
	public int container;
	public int screen;
	public int cellX;
	public int cellY;
	public int spanX;
	public int spanY;
	public int iconType;
	public String title;
	public String intent;
	public String iconPackage;
	public String iconResource;
	public byte[] icon;
	final LauncherLayoutCopier copier;

	/**
	 * The byte argument is ignored. It only selects this constructor.
	 */
	FavoriteRow(LauncherLayoutCopier copier, byte unused)
	{
		this.copier = copier;
	}
}
