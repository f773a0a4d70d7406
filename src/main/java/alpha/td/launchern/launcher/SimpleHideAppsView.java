package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.util.PremiumChecker;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of HideAppsShowActivity (R.id.hiddenapps): an icon and label for each launcher
 * activity of the hidden packages (setHiddenApps) or for each component to show
 * (setAppComponents). refresh() reads the list given last; a tap starts the app.
 */
public class SimpleHideAppsView extends GridView implements AdapterView.OnItemClickListener {

	/** Cell width in dp; the grid fits as many columns as the width allows. */
	private static final int COLUMN_WIDTH_DP = 80;

	/** The launcher activities shown, in the order of the list they were read from. */
	ArrayList<ResolveInfo> items = new ArrayList<ResolveInfo>();

	private ArrayList<String> hiddenApps;
	private ArrayList<ComponentName> appComponents;
	private final HiddenAppsAdapter adapter;

	public SimpleHideAppsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNumColumns(AUTO_FIT);
		setColumnWidth((int) (COLUMN_WIDTH_DP * context.getResources().getDisplayMetrics().density));
		setStretchMode(STRETCH_COLUMN_WIDTH);
		adapter = new HiddenAppsAdapter(context, this);
		setAdapter(adapter);
		setOnItemClickListener(this);
	}

	/** Package names; the grid shows every launcher activity of each. */
	public void setHiddenApps(ArrayList<String> packages) {
		this.hiddenApps = packages;
		this.appComponents = null;
	}

	public void setAppComponents(ArrayList<ComponentName> components) {
		this.appComponents = components;
		this.hiddenApps = null;
	}

	/**
	 * Resolves the list given last against the installed apps; packages and components that are
	 * not installed (or have no launcher activity) are left out.
	 */
	public void refresh() {
		items.clear();
		PackageManager pm = getContext().getPackageManager();
		if (hiddenApps != null) {
			for (String pkg : hiddenApps) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.setPackage(pkg);
				List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
				if (infos != null) {
					items.addAll(infos);
				}
			}
		} else if (appComponents != null) {
			for (ComponentName component : appComponents) {
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.setComponent(component);
				ResolveInfo info = pm.resolveActivity(intent, 0);
				if (info != null && info.activityInfo != null) {
					items.add(info);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ActivityInfo info = items.get(position).activityInfo;
		PremiumChecker.launchActivity(getContext(), info.packageName, info.name);
	}
}
