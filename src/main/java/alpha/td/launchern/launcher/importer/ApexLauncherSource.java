/*
 * Gives LauncherSource the provider authority to query, the package whose icon is shown and the
 * label displayed for this import source.
 */
package alpha.td.launchern.launcher.importer;

public final class ApexLauncherSource extends LauncherSource
{
	private final String settingsAuthority = "com.anddoes.launcher.settings";
	private final String packageName = "com.anddoes.launcher";
	private final String displayName = "Apex Launcher";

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
