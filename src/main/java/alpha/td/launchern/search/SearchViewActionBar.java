/*
 * Builds its screen in code: a single-line query field, a list of launchable apps below it, and a
 * no-result line that the list shows in its own place when it has no rows. Every edit to the query
 * hands the whole current text to the adapter's filter method. A tap builds a launcher intent for
 * the row's component, starts it, and closes this screen.
 */
package alpha.td.launchern.search;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.LaunchableAppsAdapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Searches the installed apps by label as the user types; a tap on a result opens the app.
 */
public class SearchViewActionBar extends Activity {

	EditText queryView;
	ListView listView;
	LaunchableAppsAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 8 dp in pixels, truncated by the cast; at density 2.0 this is 16 px, and the empty line
		// gets twice that on each side.
		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		// No bottom padding, so the list reaches the bottom edge of the window.
		root.setPadding(pad, pad, pad, 0);

		queryView = new EditText(this);
		queryView.setHint(R.string.locker_search_hint);
		queryView.setSingleLine(true);
		root.addView(queryView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		listView = new ListView(this);
		adapter = new LaunchableAppsAdapter(this, android.R.layout.simple_list_item_1, false, null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ResultClickListener());
		// Height 0 with weight 1 gives the list all the height the query field and the empty line
		// leave over.
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

		TextView emptyView = new TextView(this);
		emptyView.setText(R.string.locker_search_no_result);
		emptyView.setPadding(pad * 2, pad * 2, pad * 2, pad * 2);
		root.addView(emptyView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// The ListView then switches visibility between itself and this line as the adapter gains
		// or loses rows.
		listView.setEmptyView(emptyView);

		queryView.addTextChangedListener(new QueryWatcher());
		setContentView(root);
	}

	final class QueryWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Runs after each change with the full text, not the changed range, so the filter
			// always sees the whole query; clearing the field passes an empty string.
			adapter.filter(s.toString());
		}
	}

	final class ResultClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setComponent(adapter.getItem(position).component);
			// NEW_TASK is needed to start from this context into the app's own task;
			// RESET_TASK_IF_NEEDED brings that task up as a launcher would.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			try {
				startActivity(intent);
				finish();
			} catch (ActivityNotFoundException e) {
				// The app was removed since the list was loaded: the list stays open.
			}
		}
	}
}
