/*
 * Lets the user pick apps from a checkable list and hands the picks back through setResult. Each
 * startForResult packs the preselected keys, title and optional exclusions into the intent, and
 * onCreate reads them back. The byPackage flag set in onCreate decides through keyOf how an entry
 * is keyed, both when matching the preselected keys and when building the result. Preselection is
 * applied only after the adapter is attached, and returnSelection reads the list's checked
 * positions when OK is tapped.
 */
package alpha.td.launchern.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Multi-select list of the launchable apps. The checked apps go back to the caller as one String
 * extra "intent_key_apps", each entry followed by ';'. An entry is a package name when the caller
 * gave package names (the five-argument startForResult) and a flattened ComponentName
 * ("pkg/cls") when it gave components.
 */
public class ChoseAppsActivity extends Activity {

	public static final String EXTRA_APPS = "intent_key_apps";
	private static final String EXTRA_SELECTED = "intent_key_selected";
	private static final String EXTRA_EXCLUDED = "intent_key_excluded";
	private static final String EXTRA_TITLE = "intent_key_title";
	private static final String EXTRA_BY_PACKAGE = "intent_key_by_package";

	ListView listView;
	LaunchableAppsAdapter adapter;
	/**
	 * Fixed once in onCreate, before keyOf is first called; it is false unless the package variant
	 * of startForResult started the screen.
	 */
	boolean byPackage;

	/** Chooses apps by component; selected are the ones checked at the start. */
	public static void startForResult(Activity activity, ArrayList<ComponentName> selected, String title,
			int requestCode) {
		// Null components are dropped; each other component is flattened, the same form keyOf
		// yields when byPackage is false.
		ArrayList<String> keys = new ArrayList<String>();
		if (selected != null) {
			for (ComponentName component : selected) {
				if (component != null) {
					keys.add(component.flattenToString());
				}
			}
		}
		Intent intent = new Intent(activity, ChoseAppsActivity.class);
		intent.putStringArrayListExtra(EXTRA_SELECTED, keys);
		intent.putExtra(EXTRA_TITLE, title);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Chooses apps by package; excludedPackages ("pkg;pkg;") are not listed.
	 */
	public static void startForResult(Activity activity, ArrayList<String> selectedPackages,
			String excludedPackages, String title, int requestCode) {
		Intent intent = new Intent(activity, ChoseAppsActivity.class);
		// A null list is sent as an empty one, so nothing starts checked.
		intent.putStringArrayListExtra(EXTRA_SELECTED,
				selectedPackages != null ? selectedPackages : new ArrayList<String>());
		intent.putExtra(EXTRA_EXCLUDED, excludedPackages);
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_BY_PACKAGE, true);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void start(Launcher launcher, ArrayList<ComponentName> selected, String title, int requestCode) {
		startForResult(launcher, selected, title, requestCode);
	}

	private String keyOf(LaunchableAppsAdapter.Entry entry) {
		// For package "a.b" and class "a.b.C" the key is "a.b" by package and "a.b/a.b.C" by
		// component.
		return byPackage ? entry.component.getPackageName() : entry.component.flattenToString();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		byPackage = intent.getBooleanExtra(EXTRA_BY_PACKAGE, false);
		HashSet<String> excluded = new HashSet<String>();
		String excludedList = intent.getStringExtra(EXTRA_EXCLUDED);
		if (excludedList != null) {
			// For "a;;b; " the split gives "a", "", "b" and " "; blank pieces are skipped, so only
			// a and b are excluded.
			for (String pkg : excludedList.split(";")) {
				if (pkg.trim().length() > 0) {
					excluded.add(pkg.trim());
				}
			}
		}
		String title = intent.getStringExtra(EXTRA_TITLE);
		if (title != null) {
			setTitle(title);
		}

		// Eight density-independent pixels in pixels, e.g. 16 at density 2.0.
		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		listView = new ListView(this);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		adapter = new LaunchableAppsAdapter(this, android.R.layout.simple_list_item_multiple_choice, byPackage,
				excluded);
		listView.setAdapter(adapter);
		// Zero height with weight 1 gives the list all height left over after the button row.
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

		ArrayList<String> selected = intent.getStringArrayListExtra(EXTRA_SELECTED);
		if (selected != null) {
			// A set makes each lookup cheap; duplicate keys collapse, and keys with no listed app
			// check nothing.
			HashSet<String> selectedKeys = new HashSet<String>(selected);
			for (int i = 0; i < adapter.getCount(); i++) {
				if (selectedKeys.contains(keyOf(adapter.getItem(i)))) {
					listView.setItemChecked(i, true);
				}
			}
		}

		LinearLayout buttons = new LinearLayout(this);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		buttons.setPadding(pad, pad, pad, pad);
		Button cancel = new Button(this);
		cancel.setText(android.R.string.cancel);
		cancel.setOnClickListener(new ButtonListener(false));
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		Button ok = new Button(this);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(new ButtonListener(true));
		buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		root.addView(buttons);

		setContentView(root);
	}

	/** Returns the checked apps in list order. */
	void returnSelection() {
		StringBuilder sb = new StringBuilder();
		SparseBooleanArray checked = listView.getCheckedItemPositions();
		for (int i = 0; i < adapter.getCount(); i++) {
			// If there are no checked positions at all, nothing is appended.
			if (checked != null && checked.get(i)) {
				sb.append(keyOf(adapter.getItem(i))).append(';');
			}
		}
		// OK always reports RESULT_OK, with an empty string when nothing is checked.
		setResult(RESULT_OK, new Intent().putExtra(EXTRA_APPS, sb.toString()));
		finish();
	}

	final class ButtonListener implements View.OnClickListener {
		private final boolean ok;

		ButtonListener(boolean ok) {
			this.ok = ok;
		}

		@Override
		public void onClick(View v) {
			if (ok) {
				returnSelection();
			} else {
				// Cancel sends no extra, so the caller gets no app list.
				setResult(RESULT_CANCELED);
				finish();
			}
		}
	}
}
