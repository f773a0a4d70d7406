/*
 * Supplies one import source's settings-provider authority, package name and label, which
 * LauncherSource uses to query favorites, load the icon and label the choice row.
 */
package alpha.td.launchern.launcher.importer;

public final class AdwLauncherSource extends LauncherSource
{
	private final String settingsAuthority = "org.adw.launcher.settings";
	private final String packageName = "org.adw.launcher";
	private final String displayName = "AWD Launcher";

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
