/*
 * Kills the current process when run. The restore confirm callback posts it one second after
 * restoring a backup.
 */
package alpha.td.launchern.launcher;

final class ProcessKillRunnable implements Runnable {
  final ConfirmDialogCallback owner;
  
  ProcessKillRunnable(ConfirmDialogCallback paramConfirmDialogCallback) {
    owner = paramConfirmDialogCallback;
  }
  
  public final void run() {
    android.os.Process.killProcess(android.os.Process.myPid());
  }
}
