/*
 * Tab page listing installed locker themes, meaning packages with an activity that answers the
 * theme action. After initialize finds the grid, load builds the list once and wraps it in a
 * ThemeGridAdapter. Tapping an entry opens an AppInfo dialog of actions whose choices go to
 * LockerItemClickListener. applyTheme marks one entry current, stores its package in the static
 * selectedPackage and broadcasts the change. LockerOnlineView reads that same static field to
 * decide which theme is current.
 */
package alpha.td.launchern.launcher.theme.store;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.dialog.AppInfo;
import alpha.td.launchern.launcher.theme.store.model.AppEntry;
import alpha.td.launchern.launcher.util.PremiumChecker;

import com.afollestad.materialdialogs.Theme;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class LockerInstalledView extends TabView implements
		AdapterView.OnItemClickListener {

	Context context;
	private GridView gridView;
	List apps;
	private ThemeGridAdapter adapter;
	public static int selectedIndex = 0;
	/**
	 * Static, so it is shared by every instance and by LockerOnlineView.isCurrentTheme.
	 */
	public static String selectedPackage;
	/**
	 * Maps a theme label to its position; when two labels are equal, the later entry replaces the
	 * earlier one.
	 */
	private HashMap appIndexByLabel;
	/**
	 * True until the first load; release sets it false, so load will not rebuild after release.
	 */
	private boolean needsRefresh = true;
	private List pendingApps = new ArrayList();
	/**
	 * Intent action that theme packages declare on an activity; used to find them through
	 * PackageManager.
	 */
	private String themeAction = "alpha.td.launchern.locker.theme.action";

	public LockerInstalledView(Context context) {
		super(context);
		this.context = context;
		inflateLayout();
	}

	public LockerInstalledView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflateLayout();
	}

	public LockerInstalledView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		inflateLayout();
	}

	private void inflateLayout() {
		LayoutInflater.from(context).inflate(R.layout.theme_grid, this, true);
	}

	/**
	 * Must run before load, since load sets the adapter on the grid found here.
	 */
	protected final void initialize(Bundle savedInstanceState) {
		super.initialize(savedInstanceState);

		gridView = ((GridView) findViewById(R.id.gridView));
		gridView.setOnItemClickListener(this);
		appIndexByLabel = new HashMap();
	}

	public final void setCurrentTheme(String currentTheme) {
		// The static field is set first, so entries built afterwards compare against this theme.
		selectedPackage = currentTheme;
		super.setCurrentTheme(currentTheme);
	}

	protected final void load() {
		super.load();
		if (needsRefresh) {
			reloadApps();
			// The previous adapter is released before a new one replaces it on the grid.
			if (this.adapter != null) {
				this.adapter.release();
			}
			this.adapter = new ThemeGridAdapter(context, this.apps);
			gridView.setAdapter(adapter);
			needsRefresh = false;
		}
	}

	protected final void pause() {
		super.pause();
	}

	/**
	 * Reuses the existing list and map. Any exception or OutOfMemoryError from the query is
	 * swallowed, which can leave the list empty or partly filled.
	 */
	private void reloadApps() {
		if (this.apps != null) {
			this.apps.clear();
		} else {
			this.apps = new ArrayList();
		}

		if (this.appIndexByLabel == null) {
			this.appIndexByLabel = new HashMap();
		} else {
			this.appIndexByLabel.clear();
		}
		try {
			final PackageManager packageManager = context.getPackageManager();
			final Intent intent = new Intent(themeAction);
			addApps(packageManager, packageManager.queryIntentActivities(intent,
					0));
		} catch (Exception localException) {
		} catch (OutOfMemoryError localOutOfMemoryError) {
		}

	}

	private void addApps(PackageManager packageManager, List activities) {

		boolean is = false;
		// Positions continue from the list's current size; reloadApps clears it first, so they
		// normally start at 0.
		int n = this.apps.size();
		for (int i = 0; i < activities.size(); i++) {
			is = false;

			ResolveInfo info = (ResolveInfo) activities.get(i);
			AppEntry app = new AppEntry();
			app.packageName = info.activityInfo.packageName;
			app.themeName = info.activityInfo.loadLabel(packageManager).toString();
			app.current = TextUtils.equals(app.packageName,
					LockerInstalledView.selectedPackage);
			app.position = (i + n);
			// Skips any package already listed, so a package with several matching activities
			// appears once, under its first activity.
			Iterator iter = apps.iterator();
			while (iter.hasNext()) {
				AppEntry tmp = (AppEntry) iter.next();
				if (TextUtils.equals(tmp.packageName, app.packageName)) {
					is = true;
					break;
				}
			}
			if (!is) {
				apps.add(app);
				appIndexByLabel.put(app.themeName, app.position);
			}
		}
	}

	/**
	 * Builds the action dialog for the tapped entry: apply, view and clean are always offered, and
	 * uninstall only sometimes.
	 */
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		final int flags = getContext().getApplicationInfo().flags;
		AppInfo appInfo = new AppInfo(context);
		ListView unisntallListView = new ListView(context);
		final String packageName = ((AppEntry) apps.get(position)).packageName;
		final String appName = ((AppEntry) apps.get(position)).themeName;

		List data = new ArrayList();
		data.add(context.getString(R.string.action_apply_theme));
		data.add(context.getString(R.string.action_view_theme));
		data.add(context.getString(R.string.theme_clean));
		// The first four grid positions, and this launcher's own package, never get the uninstall
		// action.
		if (position != 0 && position != 1 && position != 2 && position != 3
				&& !TextUtils.equals(context.getPackageName(), packageName)) {
			data.add(context.getString(R.string.theme_uninstall));
		}

		TextRowAdapter adapter = new TextRowAdapter(context, data);
		unisntallListView.setAdapter(adapter);

		appInfo.setContent(unisntallListView);
		// A new ListView has no layout params, so this relies on setContent having given it some;
		// the width is then fixed at 320 pixels.
		unisntallListView.getLayoutParams().width = 320;
		// The listener gets the position, package, label and dialog, so it can act on the chosen
		// entry.
		unisntallListView.setOnItemClickListener(new LockerItemClickListener(
				this, position, packageName, appName, appInfo));
		appInfo.show();
	}

	/**
	 * Without the locker app installed, shows a dialog whose callback handles getting it.
	 * Otherwise, if the entry is not already current, makes it the only current entry, broadcasts
	 * its package under "package_name" and redraws. Tapping the current entry does nothing.
	 */
	final void applyTheme(int position) {
		if (!PremiumChecker.isPackageInstalled(context,
				"alpha.td.launchern.locker")) {
			// the locker app itself is missing, so offer to get it first
			new com.afollestad.materialdialogs.MaterialDialog.Builder(context).theme(Theme.LIGHT)
					.title(2131624200).content(2131624665).negativeText(2131624239).positiveText(2131624664)
					.callback(new LockerDialogCallback(this)).show();
		} else if (!((AppEntry) apps.get(position)).current) {
			for (int i = 0; i < apps.size(); i++) {
				((AppEntry) apps.get(i)).current = false;
			}
			((AppEntry) apps.get(position)).current = true;
			selectedPackage = ((AppEntry) apps.get(position)).packageName;
			String appName = ((AppEntry) apps.get(position)).themeName;
			Intent intent = new Intent(
					"alpha.td.launchern.locker.action_change_theme");
			intent.putExtra("package_name", selectedPackage);
			context.sendBroadcast(intent);
			refreshAdapter();
			return;
		}
	}

	final void refreshAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Rebuilds the list in place and notifies the existing adapter instead of creating a new one.
	 */
	public final void reload() {
		reloadApps();
		refreshAdapter();
	}

	/**
	 * Expects load to have run, since the adapter, list and map are used without null checks. It
	 * then clears needsRefresh so a later load does not rebuild.
	 */
	protected final void release() {
		super.release();
		needsRefresh = false;
		adapter.release();
		apps.clear();
		appIndexByLabel.clear();
	}

}
