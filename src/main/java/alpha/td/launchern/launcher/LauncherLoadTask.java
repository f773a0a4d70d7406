/*
 * Loads launcher data off the UI thread. doInBackground fills a new LauncherLoadResult through
 * collectLoadResult. onPostExecute, back on the UI thread, stores the result in the static
 * Launcher.loadResult and then calls onLoadFinished.
 */
package alpha.td.launchern.launcher;

import android.os.AsyncTask;

final class LauncherLoadTask extends AsyncTask
{
	final Launcher launcher;
	
	LauncherLoadTask(Launcher launcher)
	{
		super();
		this.launcher = launcher;
	}

	@Override
	protected final Object doInBackground(Object[] objects)
	{
		LauncherLoadResult loadResult = new LauncherLoadResult((byte) 0);
		launcher.collectLoadResult(loadResult);
		return loadResult;
	}
	
	@Override
	protected final void onPostExecute(Object result)
	{
		Launcher.loadResult = (LauncherLoadResult) result;
		launcher.onLoadFinished();
	}
}
