package alpha.td.launchern.lowidget.toolbox.battery;

import alpha.td.launchern.R;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Hibernate screen opened from the battery screen: the apps that may be running (not stopped), in
 * two sections with pinned headers: the user's apps, which can be selected (colour 0), and system
 * apps, which cannot (colour 1). The button stops the selected apps (HibernateClickListener asks
 * for the accessibility service first).
 */
public class HibernateActivity extends Activity {

	PackageManager packageManager;
	/** The app rows (type 0), whose selected flags the hibernate button reads. */
	List<HibernateListEntry> appEntries = new ArrayList<HibernateListEntry>();
	/** The rows shown: each section's header (type 1) followed by its apps. */
	List<HibernateListEntry> listEntries = new ArrayList<HibernateListEntry>();
	HibernateListAdapter adapter;
	PinnedSectionListView listView;
	View loadingView;
	Handler handler;
	boolean firstOpen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.string_7f0e0304);
		packageManager = getPackageManager();
		handler = new ListLoadHandler(this);
		firstOpen = getSharedPreferences("alpha.td.launchern.prefs", Context.MODE_PRIVATE)
				.getBoolean("first_open_hibernate_key", true);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		FrameLayout content = new FrameLayout(this);
		listView = new PinnedSectionListView(this);
		content.addView(listView);
		loadingView = new ProgressBar(this);
		content.addView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		layout.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		Button hibernate = new Button(this);
		hibernate.setText(R.string.string_7f0e01ee);
		hibernate.setOnClickListener(new HibernateClickListener(this));
		layout.addView(hibernate, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(layout);

		adapter = new HibernateListAdapter(this, this);
		new Thread(new LoadAppsTask(this)).start();
	}

	/**
	 * Builds the rows (on LoadAppsTask's thread, before the adapter is set): installed apps that
	 * are not stopped, except this one, by label; system apps go to the second section.
	 */
	void loadApps() {
		List<String> systemPackages = SystemPackages.getSystemPackageNames(packageManager);
		List<HibernateListEntry> user = new ArrayList<HibernateListEntry>();
		List<HibernateListEntry> system = new ArrayList<HibernateListEntry>();
		for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
			if ((info.flags & ApplicationInfo.FLAG_STOPPED) != 0 || info.packageName.equals(getPackageName())) {
				continue;
			}
			if (systemPackages.contains(info.packageName)) {
				system.add(new HibernateListEntry(this, info, 1));
			} else {
				user.add(new HibernateListEntry(this, info, 0));
			}
		}
		Comparator<HibernateListEntry> byLabel = new Comparator<HibernateListEntry>() {
			@Override
			public int compare(HibernateListEntry a, HibernateListEntry b) {
				return String.valueOf(a.label).compareToIgnoreCase(String.valueOf(b.label));
			}
		};
		Collections.sort(user, byLabel);
		Collections.sort(system, byLabel);
		List<HibernateListEntry> rows = new ArrayList<HibernateListEntry>();
		if (!user.isEmpty()) {
			rows.add(new HibernateListEntry(this, getString(R.string.toolbox_hibernate_running), 0));
			rows.addAll(user);
		}
		if (!system.isEmpty()) {
			rows.add(new HibernateListEntry(this, getString(R.string.toolbox_hibernate_system), 1));
			rows.addAll(system);
		}
		List<HibernateListEntry> apps = new ArrayList<HibernateListEntry>(user);
		apps.addAll(system);
		appEntries = apps;
		listEntries = rows;
	}

	/**
	 * Stops the background processes of the selected apps and takes them off the list (on a
	 * system that does not stop them they come back at the next opening).
	 */
	void doHibernate() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<HibernateListEntry> rows = new ArrayList<HibernateListEntry>(listEntries);
		List<HibernateListEntry> apps = new ArrayList<HibernateListEntry>(appEntries);
		for (HibernateListEntry entry : appEntries) {
			if (entry.selected) {
				am.killBackgroundProcesses(entry.packageName);
				rows.remove(entry);
				apps.remove(entry);
			}
		}
		appEntries = apps;
		listEntries = rows;
		adapter.notifyDataSetChanged();
	}

	/** The first-use explanation has been shown: it is not shown again. */
	void onHibernateDialogShown() {
		firstOpen = false;
	}
}
