/*
 * On the main thread, onPreExecute copies the manager's queued components and clears the queue.
 * doInBackground then saves each copied component through saveFavorite, ignoring each result, and
 * sets the manager's saved flag. Because the copy is taken first, the background loop does not
 * read the shared queue while addPending adds to it.
 */
package alpha.td.launchern.launcher.data;

import android.content.ComponentName;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class SaveFavoritesTask extends AsyncTask
{
	List pending;
	final FavoriteManager owner;

	SaveFavoritesTask(FavoriteManager manager) {
		super();
		owner = manager;
	}

	protected final Object doInBackground(Object ...paramVarArgs) {
		Iterator localIterator = pending.iterator();
		while (true) {
			if (localIterator.hasNext()) {
				ComponentName localComponentName = (ComponentName) localIterator.next();
				String str1 = localComponentName.flattenToString();
				String str2 = localComponentName.getPackageName();
				boolean bool = owner.saveFavorite(str1, str2);
				continue;
			}
			owner.saved = true;
			return null;
		}
	}

	protected final void onPreExecute()
	{
		pending = new ArrayList<>(owner.pendingComponents);
		owner.pendingComponents.clear();
	}
}
