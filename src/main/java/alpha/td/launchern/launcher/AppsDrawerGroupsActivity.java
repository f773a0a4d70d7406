package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.afollestad.materialdialogs.j;

import java.util.ArrayList;

/**
 * Manages the drawer groups: the check icon of a row shows or hides the group's tab, a tap on an
 * editable row opens the app picker of that group. Every change is written back to the groups
 * setting at once and announced with ACTION_GROUPS_CHANGE.
 */
public class AppsDrawerGroupsActivity extends Activity implements AdapterView.OnItemClickListener {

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
		new j(context).a(group.name)
				.b(group.checkState == 1 ? R.string.drawer_group_hide_confirm : R.string.drawer_group_show_confirm)
				.c(R.string.ok).d(R.string.cancel)
				.a(new GroupToggleCallback(this, checkIcon, group, context)).g();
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
