package alpha.td.launchern.launcher;

import alpha.td.launchern.lowidget.freestyle.util.FreeStyleWidgetKeys;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Picks one app for a slot of a free-style widget. Done (selectType 201) writes the widget's slot
 * list with the chosen app in the slot and broadcasts the caller's action with
 * "intent_widget_id"; started without an action (selectType 202) it returns the chosen app to the
 * caller as a flattened ComponentName under "intent_key_apps". With no app chosen the slot is
 * left empty.
 */
public class AppsSelectActivity extends Activity {

	private static final String EXTRA_WIDGET_ID = "intent_widget_id";
	private static final String EXTRA_SLOT = "intent_slot";
	private static final String EXTRA_ACTION = "intent_broadcast_action";
	private static final String EXTRA_ITEMS = "intent_items";
	private static final String EXTRA_TEMP = "intent_temp";

	int selectType;
	int widgetId;
	int slot;
	String broadcastAction;
	boolean temp;
	ArrayList<ComponentName> items;
	ListView listView;
	LaunchableAppsAdapter adapter;

	/**
	 * @param items the widget's slots (ComponentName, null for an empty one)
	 * @param temp  write the scratch copy of the slot list (the setting screen is open)
	 */
	public static void startSelection(Context context, int widgetId, int slot, String broadcastAction,
			ArrayList items, boolean temp) {
		ArrayList<String> flat = new ArrayList<String>();
		if (items != null) {
			for (Object item : items) {
				flat.add(item instanceof ComponentName ? ((ComponentName) item).flattenToString() : "");
			}
		}
		Intent intent = new Intent(context, AppsSelectActivity.class);
		intent.putExtra(EXTRA_WIDGET_ID, widgetId);
		intent.putExtra(EXTRA_SLOT, slot);
		intent.putExtra(EXTRA_ACTION, broadcastAction);
		intent.putStringArrayListExtra(EXTRA_ITEMS, flat);
		intent.putExtra(EXTRA_TEMP, temp);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		widgetId = intent.getIntExtra(EXTRA_WIDGET_ID, -1);
		slot = intent.getIntExtra(EXTRA_SLOT, 0);
		broadcastAction = intent.getStringExtra(EXTRA_ACTION);
		temp = intent.getBooleanExtra(EXTRA_TEMP, false);
		selectType = broadcastAction != null ? 201 : 202;
		items = new ArrayList<ComponentName>();
		ArrayList<String> flat = intent.getStringArrayListExtra(EXTRA_ITEMS);
		if (flat != null) {
			for (String s : flat) {
				items.add(s.length() == 0 ? null : ComponentName.unflattenFromString(s));
			}
		}
		setTitle(R.string.locker_choose_app);

		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		listView = new ListView(this);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		adapter = new LaunchableAppsAdapter(this, android.R.layout.simple_list_item_single_choice, false, null);
		listView.setAdapter(adapter);
		ComponentName current = slot >= 0 && slot < items.size() ? items.get(slot) : null;
		for (int i = 0; current != null && i < adapter.getCount(); i++) {
			if (current.equals(adapter.getItem(i).component)) {
				listView.setItemChecked(i, true);
				listView.setSelection(i);
			}
		}
		root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

		LinearLayout buttons = new LinearLayout(this);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		buttons.setPadding(pad, pad, pad, pad);
		Button cancel = new Button(this);
		cancel.setText(android.R.string.cancel);
		cancel.setOnClickListener(new CancelClickListener(this));
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		Button ok = new Button(this);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(new SelectModeClickListener(this));
		buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		root.addView(buttons);

		setContentView(root);
	}

	/** The checked app, or null. */
	private ComponentName chosen() {
		int position = listView.getCheckedItemPosition();
		return position == ListView.INVALID_POSITION ? null : adapter.getItem(position).component;
	}

	/** Puts the chosen app into the slot, stores the slot list and tells the widget. */
	void saveSelection() {
		while (items.size() <= slot) {
			items.add(null);
		}
		items.set(slot, chosen());
		FreeStyleWidgetKeys.saveColors(this, widgetId, items, temp);
		sendBroadcast(new Intent(broadcastAction).putExtra(EXTRA_WIDGET_ID, widgetId));
		setResult(RESULT_OK);
		finish();
	}

	void returnResult() {
		ComponentName component = chosen();
		Intent data = new Intent();
		data.putExtra("intent_key_apps", component == null ? "" : component.flattenToString());
		setResult(RESULT_OK, data);
		finish();
	}
}
