/*
 * Runs the search filter on each text change: the new text, trimmed, goes to the result adapter's
 * filter, which updates the results asynchronously. Nothing happens before or after a change. No
 * filtering runs while resultAdapter is null.
 */
package alpha.td.launchern.launcher;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {

	final AppsSearchView searchView;
	SearchTextWatcher(AppsSearchView searchView) {
		this.searchView = searchView;
	}

	@Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

	@Override
        public final void onTextChanged(CharSequence s, int start, int count, int after)
        {
            if (searchView.resultAdapter != null)
            {
                // Trimming here keeps leading and trailing spaces from reaching AppSearchFilter;
                // an all-space query becomes empty and lists every app.
                searchView.resultAdapter.getFilter().filter((new StringBuilder()).append(s).toString().trim());
                String s2 = (new StringBuilder()).append("keyword\uFF1A ").append(s).toString();
            } else
            {
                new RuntimeException("must be call method setApps(...)");
            }
        }

	@Override
        public final void afterTextChanged(Editable s)
        {
        }

}
