/*
 * Loads the recent-apps list for a RecentAppsContainerView off the main thread, using the API 21
 * lookup on Lollipop and later. doInBackground writes the list straight into the container's apps
 * field. onPostExecute, back on the main thread, passes it to the container's adapter only when
 * the first entry's package differs from the one last shown.
 */
package alpha.td.launchern.slidingmenu;

import alpha.td.launchern.launcher.util.PremiumChecker;

import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Build;

final class RecentAppsLoadTask extends AsyncTask {

	final RecentAppsContainerView container;

	RecentAppsLoadTask(final RecentAppsContainerView container) {
		this.container = container;
	}

	@Override
	protected Object doInBackground(final Object... params) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			container.apps = PremiumChecker.getRecentAppsV21(container.context);
		} else {
			container.apps = PremiumChecker.getRecentApps(container.context);
		}

		return true;
	}

	@Override
	protected void onPostExecute(final Object obj) {
		final Boolean result = (Boolean) obj;

		super.onPostExecute(result);

		if (result && container.apps.size() > 0) {
			if (!((ResolveInfo) container.apps.get(0)).activityInfo.packageName.equals(container.packageName)) {
				container.appAdapter.updateApps(container.apps);
				container.packageName = ((ResolveInfo) container.apps.get(0)).activityInfo.packageName;
			}
		}
	}
}
