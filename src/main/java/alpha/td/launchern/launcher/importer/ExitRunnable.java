/*
 * Dismisses the import progress dialog, then kills the app's own process.
 */
package alpha.td.launchern.launcher.importer;

final class ExitRunnable implements Runnable
{
	final ImportTask task;

	ExitRunnable(ImportTask task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		this.task.progressDialog.dismiss();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
