package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.data.GroupDatabase;
import alpha.td.launchern.launcher.data.GroupEntry;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

/**
 * Manages the drawer groups: the check icon of a row shows or hides the group's tab, a tap on an
 * editable row opens the app picker of that group, a long press renames or deletes it, and the
 * button under the list adds a group of the user's (editable). Every change is written back to the
 * groups setting at once and announced with ACTION_GROUPS_CHANGE. The row above the list switches
 * the group tabs of the drawer on or off.
 */
public class AppsDrawerGroupsActivity extends Activity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	// Same key as SettingsPrefs.getGroupsConfig reads.
	private static final String KEY_DRAWER_GROUPS = "pref_drawer_groups";

	ArrayList groups = new ArrayList();
	LayoutInflater inflater;
	private GroupListAdapter adapter;

	public static void start(Context context) {
		Intent intent = new Intent(context, AppsDrawerGroupsActivity.class);
		// A non-Activity context needs a new task to start this screen.
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drawer_groups);
		inflater = getLayoutInflater();
		loadGroups();
		adapter = new GroupListAdapter(this, this);
		ListView listView = (ListView) findViewById(R.id.group_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		CheckBox tabsSwitch = (CheckBox) findViewById(R.id.drawer_tabs_switch);
		tabsSwitch.setChecked(SettingsPrefs.isAppsTabsEnabled(this));
		tabsSwitch.setOnCheckedChangeListener(this);
		findViewById(R.id.add_group).setOnClickListener(this);
	}

	/** The tabs row: the drawer shows its groups as tabs once the launcher is back in front. */
	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		SettingsPrefs.setAppsTabsEnabled(this, checked);
		LauncherSetting.setChanged(true);
	}

	/** The add button asks for the new group's name. */
	@Override
	public void onClick(View view) {
		showEditDialog(null);
	}

	/** A long press on a group of the user's asks for its new name, or deletes it. */
	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		AppGroup group = (AppGroup) groups.get(position);
		if (group.editable) {
			showEditDialog(group);
		}
		return group.editable;
	}

	/** A name dialog: for a new group (null) Add, for one of the user's Rename and Delete. */
	private void showEditDialog(AppGroup group) {
		EditText name = new EditText(this);
		name.setSingleLine(true);
		name.setHint(R.string.drawer_group_name_hint);
		MaterialDialog.Builder builder = new MaterialDialog.Builder(this).customView(name).callback(new GroupEditCallback(this, group, name));
		if (group == null) {
			builder.title(R.string.drawer_group_add).positiveText(R.string.ok).negativeText(R.string.cancel);
		} else {
			name.setText(group.name);
			builder.title(group.name).positiveText(R.string.drawer_group_rename).negativeText(R.string.drawer_group_delete);
		}
		builder.show();
	}

	/**
	 * Adds a shown, editable group, or renames one: the name is its tab tag and label, and the
	 * key of its apps in GroupDatabase, so they move with it. ';' separates the stored fields and
	 * cannot be part of a name; an empty name changes nothing.
	 */
	void saveGroupName(AppGroup group, String text) {
		String name = text.replace(";", "").trim();
		if (name.length() == 0) {
			return;
		}
		if (group == null) {
			groups.add(new AppGroup(name, name, 1, true));
		} else {
			GroupDatabase database = GroupDatabase.getInstance(this);
			ArrayList components = database.getGroupComponents(group.name);
			database.removeGroup(group.name);
			for (Object component : components) {
				if (component != null) {
					database.addGroupEntry(new GroupEntry(name, ((ComponentName) component).flattenToString()));
				}
			}
			group.name = name;
			group.label = name;
		}
		adapter.notifyDataSetChanged();
		saveGroups(this);
	}

	/** Deletes a group of the user's with its apps list. */
	void deleteGroup(AppGroup group) {
		groups.remove(group);
		GroupDatabase.getInstance(this).removeGroup(group.name);
		adapter.notifyDataSetChanged();
		saveGroups(this);
	}

	/**
	 * Reads the groups with the drawer's rule: four fields per group, and a field count that is
	 * not a multiple of four gives no groups at all. Only "1" marks a shown tab or an editable
	 * group.
	 */
	private void loadGroups() {
		groups.clear();
		String[] fields = SettingsPrefs.getGroupsConfig(this).split(";");
		if (fields.length % 4 == 0) {
			for (int i = 0; i < fields.length; i += 4) {
				groups.add(new AppGroup(fields[i], fields[i + 1],
						TextUtils.equals(fields[i + 2], "1") ? 1 : 0, TextUtils.equals(fields[i + 3], "1")));
			}
		}
	}

	/**
	 * Writes all groups back in the order shown, e.g. "work;Work;1;1;games;Games;0;1", and tells
	 * the home screen to rebuild its group tabs.
	 */
	void saveGroups(Context context) {
		StringBuilder config = new StringBuilder();
		for (Object item : groups) {
			AppGroup group = (AppGroup) item;
			if (config.length() > 0) {
				config.append(';');
			}
			config.append(group.name).append(';').append(group.label).append(';')
					.append(group.checkState).append(';').append(group.editable ? "1" : "0");
		}
		SettingsPrefs.putString(context, KEY_DRAWER_GROUPS, config.toString());
		context.sendBroadcast(new Intent("alpha.td.launchern.ACTION_GROUPS_CHANGE"));
	}

	/**
	 * Asks before showing or hiding the group's tab; OK toggles checkState and saves.
	 */
	void showToggleDialog(Context context, AppGroup group, ImageView checkIcon) {
		new MaterialDialog.Builder(context).title(group.name)
				.content(group.checkState == 1 ? R.string.drawer_group_hide_confirm : R.string.drawer_group_show_confirm)
				.positiveText(R.string.ok).negativeText(R.string.cancel)
				.callback(new GroupToggleCallback(this, checkIcon, group, context)).show();
	}

	/**
	 * A tap on an editable group opens its app picker; built-in groups have fixed members.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		AppGroup group = (AppGroup) groups.get(position);
		if (group.editable) {
			AppsDrawerGroupSelectAppsActivity.start(this, group.name);
		}
	}
}
