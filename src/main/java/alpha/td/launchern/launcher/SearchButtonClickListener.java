/*
 * Click handler on the search button: sends the search field's current text, untrimmed, to
 * AppsSearchView.searchWeb together with a fixed web search address prefix.
 */
package alpha.td.launchern.launcher;

import android.view.View;

final class SearchButtonClickListener implements View.OnClickListener {
	final AppsSearchView searchView;

	SearchButtonClickListener(AppsSearchView searchView) {
		this.searchView = searchView;
	}

	@Override
        public final void onClick(View v)
        {
            String url = "http://m.v9.com/web?from=MMLauncher&q=";
            searchView.searchWeb(url, searchView.searchEdit.getText().toString());
        }

}
