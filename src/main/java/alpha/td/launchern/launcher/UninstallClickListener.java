/*
 * Click handler on a search result's label. It passes the app's package name and the search view's
 * host context to PremiumChecker.handlePackage, then resets the search view.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.util.PremiumChecker;

import android.view.View;

final class UninstallClickListener implements View.OnClickListener {

	final SearchResultAdapter adapter;
	private final AppInfo app;
	UninstallClickListener(SearchResultAdapter adapter, AppInfo app) {
		this.adapter = adapter;
		this.app = app;
	}

	@Override
        public final void onClick(View v)
        {
            PremiumChecker.handlePackage(adapter.searchView.hostContext, app.componentName.getPackageName());
            adapter.searchView.reset();
        }


}
