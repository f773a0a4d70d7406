/*
 * Handles every editor action from the search field, whatever its actionId. It sends the field's
 * text to searchWeb with the same fixed search address as the search button.
 */
package alpha.td.launchern.launcher;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final AppsSearchView searchView;
	SearchEditorActionListener(AppsSearchView searchView) {
		this.searchView = searchView;
	}

	@Override
        public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
        {
            String url = "http://m.v9.com/web?from=MMLauncher&q=";
            searchView.searchWeb(url, v.getText().toString());
            // Returning true marks the action as consumed.
            return true;
        }

}
