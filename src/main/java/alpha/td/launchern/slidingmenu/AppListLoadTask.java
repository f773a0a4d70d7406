/*
 * Reloads the favorite-app list in the background and applies it to the container's adapter only
 * when the container's key differs from the last key it applied. doInBackground refreshes
 * favorites and fetches apps for the current key. onPostExecute runs on the UI thread, updates the
 * adapter and then records that key in savedKey.
 */
package alpha.td.launchern.slidingmenu;

import alpha.td.launchern.launcher.util.PremiumChecker;

import android.os.AsyncTask;

final class AppListLoadTask extends AsyncTask<Object, Object, Boolean> {
	
	final FavoriteAppContainerView containerView;
	
	AppListLoadTask(FavoriteAppContainerView appContainer) {
		containerView = appContainer;
	}
	
	@Override
	protected final Boolean doInBackground(Object... params) {
    	
    	containerView.loadFavorites();			
    	
    	Boolean loaded = false;
    	
    	// key must be non-null because equals is called on it; a null savedKey simply counts as a
    	// change.
    	if (!containerView.key.equals(
    			containerView.savedKey)) {
    		
			containerView.apps = 
					PremiumChecker.loadApps(
							containerView.context, 
							containerView.key);
			loaded = true;
		}
		
		return loaded;
	}
	
	@Override
	protected final void onPostExecute(Boolean addFavorites) {
		super.onPostExecute(addFavorites);
		
		if (addFavorites) {
			if ((containerView.apps != null) && 
					(containerView.adapter != null)) {
				
		        containerView.setTall(containerView.apps.size() > 4);
				containerView.adapter.setApps(containerView.apps, containerView.key);
        		// savedKey is only updated after a successful apply, so if apps or the adapter was
        		// null the next run loads again.
        		containerView.savedKey = containerView.key;
			}
		}
    }

}
