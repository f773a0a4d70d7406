/*
 * Runs FavoriteManager.removeByPackage for one package on AsyncTask's background thread, ignores
 * its result and returns null.
 */
package alpha.td.launchern.launcher.data;

import android.os.AsyncTask;

final class RemoveFavoriteTask extends AsyncTask
{
	final FavoriteManager owner;
	private final String packageName;

	RemoveFavoriteTask(FavoriteManager manager, String str) {
		super();
		owner = manager;
		packageName = str;
	}

	protected final Object doInBackground(Object[] arg1) {
		owner.removeByPackage(packageName);
		return null;
	}
}
