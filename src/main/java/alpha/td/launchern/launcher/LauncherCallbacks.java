package alpha.td.launchern.launcher;

/**
 * Marks the views the launcher keeps in its list of callbacks (Launcher.addCallbacks / addListener).
 */
public interface LauncherCallbacks
{
}
