/*
 * Runs Launcher.applyLoadResult with a given LauncherLoadResult on its own named thread, not on
 * the caller's thread.
 */
package alpha.td.launchern.launcher;

final class LauncherThread extends Thread
{
  private final LauncherLoadResult loadResult;
  final  Launcher launcher;
  
  LauncherThread(Launcher launcher, String str,  LauncherLoadResult loadResult)
  {
    super(str);
    this.launcher = launcher;
    this.loadResult = loadResult;
  }
  
  @Override
  public final void run()
  {
	  launcher.applyLoadResult(loadResult);
  }
}
