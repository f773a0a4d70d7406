package alpha.td.launchern.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The installed apps that have a launcher activity, sorted by label, as rows of icon and label.
 * Used by the app choosers (ChoseAppsActivity, AppsSelectActivity) and the app search.
 */
public final class LaunchableAppsAdapter extends BaseAdapter {

	/** One row: an app's launcher activity. */
	public static final class Entry {
		public final ComponentName component;
		public final String label;
		final ResolveInfo info;
		Drawable icon;

		Entry(ComponentName component, String label, ResolveInfo info) {
			this.component = component;
			this.label = label;
			this.info = info;
		}
	}

	private final Context context;
	private final PackageManager packageManager;
	private final int rowLayout;
	private final int iconSize;
	private final ArrayList<Entry> all = new ArrayList<Entry>();
	private final ArrayList<Entry> shown = new ArrayList<Entry>();

	/**
	 * @param rowLayout      a layout whose root is a TextView (android.R.layout.simple_list_item_1,
	 *                       ..._multiple_choice, ..._single_choice)
	 * @param onePerPackage  one row per package (its first activity by label)
	 * @param excludedPackages packages left out, may be null
	 */
	public LaunchableAppsAdapter(Context context, int rowLayout, boolean onePerPackage, Set<String> excludedPackages) {
		this.context = context;
		this.packageManager = context.getPackageManager();
		this.rowLayout = rowLayout;
		this.iconSize = (int) (40 * context.getResources().getDisplayMetrics().density);
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, 0);
		for (ResolveInfo info : infos) {
			String pkg = info.activityInfo.packageName;
			if (excludedPackages != null && excludedPackages.contains(pkg)) {
				continue;
			}
			CharSequence label = info.loadLabel(packageManager);
			all.add(new Entry(new ComponentName(pkg, info.activityInfo.name),
					label == null ? pkg : label.toString(), info));
		}
		Collections.sort(all, new LabelComparator());
		if (onePerPackage) {
			HashSet<String> seen = new HashSet<String>();
			for (int i = 0; i < all.size(); i++) {
				if (!seen.add(all.get(i).component.getPackageName())) {
					all.remove(i--);
				}
			}
		}
		shown.addAll(all);
	}

	/** Shows only the apps whose label contains query, ignoring case; an empty query shows all. */
	public void filter(String query) {
		shown.clear();
		String q = query == null ? "" : query.trim().toLowerCase(Locale.getDefault());
		for (Entry entry : all) {
			if (q.length() == 0 || entry.label.toLowerCase(Locale.getDefault()).contains(q)) {
				shown.add(entry);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shown.size();
	}

	@Override
	public Entry getItem(int position) {
		return shown.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(rowLayout, parent, false));
		Entry entry = shown.get(position);
		if (entry.icon == null) {
			entry.icon = entry.info.loadIcon(packageManager);
			entry.icon.setBounds(0, 0, iconSize, iconSize);
		}
		row.setText(entry.label);
		row.setCompoundDrawables(entry.icon, null, null, null);
		row.setCompoundDrawablePadding(iconSize / 3);
		return row;
	}

	static final class LabelComparator implements Comparator<Entry> {
		@Override
		public int compare(Entry a, Entry b) {
			return a.label.compareToIgnoreCase(b.label);
		}
	}
}
