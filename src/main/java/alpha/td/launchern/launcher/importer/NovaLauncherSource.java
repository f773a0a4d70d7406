/*
 * Provides this import source's settings authority for the favorites and screens queries, its
 * package for the icon, and its label for the choice row.
 */
package alpha.td.launchern.launcher.importer;

public final class NovaLauncherSource extends LauncherSource
{
	private final String settingsAuthority = "com.teslacoilsw.launcher.settings";
	private final String packageName = "com.teslacoilsw.launcher";
	private final String displayName = "Nova Launcher";

	@Override
	public final String getSettingsAuthority()
	{
		return settingsAuthority;
	}

	@Override
	public final String getPackageName()
	{
		return packageName;
	}

	@Override
	public final String getDisplayName()
	{
		return displayName;
	}
}
