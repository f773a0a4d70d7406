/*
 * Wraps Launcher.showTeachingView in a Runnable so the call can be posted or scheduled.
 */
package alpha.td.launchern.launcher;

final class LauncherRefreshRunnable implements Runnable
{
  final Launcher launcher;
  
  LauncherRefreshRunnable(Launcher launcher) {
	this.launcher = launcher;
}

@Override
public final void run()
  {
    launcher.showTeachingView();
  }
}
