/*
 * Task that asks the launcher's model to refresh, and does nothing while the model is null.
 */
package alpha.td.launchern.launcher;

final class LauncherUpdateRunnable implements Runnable {
  final Launcher launcher;

  LauncherUpdateRunnable(Launcher mLauncher) {
	  launcher = mLauncher;
  }

  @Override
  public final void run() {
    if (launcher.model != null) {
      launcher.model.refresh();
    }
  }
}
