package alpha.td.launchern.launcher;

/**
 * Marks an object that follows the launcher's state.
 */
public interface LauncherListener
{
}
