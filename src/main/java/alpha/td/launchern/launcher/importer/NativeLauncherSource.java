/*
 * Names the provider authority, package and label that LauncherSource needs to list and import
 * from this source.
 */
package alpha.td.launchern.launcher.importer;

public final class NativeLauncherSource extends LauncherSource
{
	private final String settingsAuthority = "com.android.launcher2.settings";
	private final String packageName = "com.android.launcher";
	private final String displayName = "Native Launcher";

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
