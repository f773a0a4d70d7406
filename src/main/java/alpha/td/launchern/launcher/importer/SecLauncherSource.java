/*
 * Supplies the authority, package name and label through which LauncherSource queries, shows and
 * labels this import source.
 */
package alpha.td.launchern.launcher.importer;

public final class SecLauncherSource extends LauncherSource
{
	private final String settingsAuthority = "com.sec.android.app.launcher.settings";
	private final String packageName = "com.sec.android.app.launcher";
	private final String displayName = "Sec Launcher";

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
