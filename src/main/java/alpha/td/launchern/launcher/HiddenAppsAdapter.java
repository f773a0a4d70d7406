/*
 * Feeds the hidden apps screen's grid from the ResolveInfo list in SimpleHideAppsView's items
 * field, read afresh on each call, so the count and cells follow that list. Each cell is a
 * reusable TextView with the app icon set as its top compound drawable.
 */
package alpha.td.launchern.launcher;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The cells of SimpleHideAppsView: one per entry of its items, the app icon above its label.
 * The label keeps the theme's text colour, so it stays readable on the screen's background.
 */
final class HiddenAppsAdapter extends BaseAdapter {

	private static final int ICON_SIZE_DP = 48;

	private final Context context;
	private final PackageManager packageManager;
	private final SimpleHideAppsView view;
	private final int iconSize;
	private final int padding;

	HiddenAppsAdapter(Context context, SimpleHideAppsView view) {
		this.context = context;
		this.packageManager = context.getPackageManager();
		this.view = view;
		float density = context.getResources().getDisplayMetrics().density;
		// 48 dp times the screen density, e.g. density 2.0 gives 96 px icons and 16 px padding.
		this.iconSize = (int) (ICON_SIZE_DP * density);
		this.padding = (int) (8 * density);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows no cells until items is set.
		return view.items == null ? 0 : view.items.size();
	}

	@Override
	public ResolveInfo getItem(int position) {
		return view.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A non-null convertView is a cell made here earlier, so the setup below runs once per new
		// cell and reuse only changes text and icon.
		TextView cell = (TextView) convertView;
		if (cell == null) {
			cell = new TextView(context);
			cell.setGravity(Gravity.CENTER_HORIZONTAL);
			cell.setSingleLine(true);
			cell.setEllipsize(TextUtils.TruncateAt.END);
			cell.setPadding(padding, padding, padding, padding);
			cell.setCompoundDrawablePadding(padding / 2);
		}
		ResolveInfo info = getItem(position);
		CharSequence label = info.loadLabel(packageManager);
		// Falls back to the package name when no label loads.
		cell.setText(label == null ? info.activityInfo.packageName : label);
		Drawable icon = info.loadIcon(packageManager);
		// setCompoundDrawables draws a drawable at the bounds it already has, so they are set to
		// the icon size first.
		icon.setBounds(0, 0, iconSize, iconSize);
		cell.setCompoundDrawables(null, icon, null, null);
		return cell;
	}
}
