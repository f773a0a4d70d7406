package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.data.GroupDatabase;
import alpha.td.launchern.launcher.data.GroupEntry;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Picks the apps of one drawer group: a checkbox list of all apps, the group's apps first. Save
 * replaces the group's rows in GroupDatabase; cancel drops the changes.
 */
public class AppsDrawerGroupSelectAppsActivity extends Activity implements AdapterView.OnItemClickListener {

	static final String EXTRA_GROUP_ID = "extra_group_id";

	GroupDatabase groupDatabase;
	String groupId;
	/** ComponentNames of the group; filled by LoadAppsTask. */
	ArrayList selectedComponents;
	ArrayList apps;
	LauncherModel model;
	AppListAdapter adapter;
	ListView listView;
	/** Checkbox of the row tapped last; ToggleCheckListener flips it. */
	CheckBox toggleCheckBox;
	Drawable defaultIcon;
	private final ToggleCheckListener toggleCheckListener = new ToggleCheckListener(this);

	static void start(Context context, String groupId) {
		Intent intent = new Intent(context, AppsDrawerGroupSelectAppsActivity.class);
		intent.putExtra(EXTRA_GROUP_ID, groupId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drawer_group_select_apps);
		groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
		setTitle(groupId);
		model = AppHolder.getInstance().getModel();
		defaultIcon = getPackageManager().getDefaultActivityIcon();
		adapter = new AppListAdapter(this);
		listView = (ListView) findViewById(R.id.app_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		findViewById(R.id.save_button).setOnClickListener(new SaveAndFinishListener(this));
		findViewById(R.id.cancel_button).setOnClickListener(new FinishClickListener(this));
		new LoadAppsTask(this).execute();
	}

	/**
	 * Runs in LoadAppsTask after the group's rows are read: a stored name that no longer parses
	 * comes back as null and is dropped, so it is not written again.
	 */
	void prepareData() {
		selectedComponents.removeAll(Collections.singleton(null));
	}

	/** The apps the list shows (LoadAppsTask passes a copy of the model's list). */
	void updateApps(ArrayList list) {
		apps = list;
	}

	/**
	 * Replaces the group's rows with the checked apps and tells the home screen. Nothing is
	 * written before LoadAppsTask has read the group, so an early save cannot empty it.
	 */
	void saveSelection() {
		if (groupDatabase == null || selectedComponents == null) {
			return;
		}
		groupDatabase.removeGroup(groupId);
		for (Object item : selectedComponents) {
			groupDatabase.addGroupEntry(new GroupEntry(groupId, ((ComponentName) item).flattenToString()));
		}
		sendBroadcast(new Intent("alpha.td.launchern.ACTION_GROUPS_CHANGE"));
	}

	/**
	 * A row tap flips its checkbox and adds or removes the row's app (the row tag) from the
	 * selection.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		toggleCheckBox = (CheckBox) view.findViewById(R.id.toggle_check_box);
		toggleCheckListener.onClick(view);
		ComponentName component = ((AppInfo) view.getTag()).componentName;
		if (toggleCheckBox.isChecked()) {
			if (!selectedComponents.contains(component)) {
				selectedComponents.add(component);
			}
		} else {
			selectedComponents.remove(component);
		}
	}
}
