/*
 * Click handler on a search result's locate button that passes its app to
 * SearchResultAdapter.onAppClicked.
 */
package alpha.td.launchern.launcher;

import android.view.View;

final class LocateAppClickListener implements View.OnClickListener {
	final SearchResultAdapter adapter;
	private final AppInfo app;
	LocateAppClickListener(SearchResultAdapter adapter, AppInfo app) {
		this.adapter = adapter;
		this.app = app;
	}

	@Override
	public final void onClick(View v)
	{
		adapter.onAppClicked(app);
	}

}
