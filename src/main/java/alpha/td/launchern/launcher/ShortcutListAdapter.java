/*
 * List adapter over the activity's entries list, read again on every call, so positions match the
 * lookup in ShortcutItemClickListener. Each row shows the entry's label and icon, with a checkbox
 * visible only for selected entries.
 */
package alpha.td.launchern.launcher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

final class ShortcutListAdapter extends BaseAdapter {
	final ShortcutActivity activity;

	private ShortcutListAdapter(ShortcutActivity shortcutActivity) {
		activity = shortcutActivity;
	}

	/**
	 * The byte argument is ignored; it only gives this package-visible constructor a signature
	 * apart from the private one.
	 */
	ShortcutListAdapter(ShortcutActivity shortcutActivity, byte unused) {
		this(shortcutActivity);
	}

	public final int getCount() {
		return activity.entries.size();
	}

	public final Object getItem(int position) {
		return activity.entries.get(position);
	}

	public final long getItemId(int position) {
		// The id is the position itself.
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Inflated without a parent; a convertView supplied by the list is reused instead.
			view = LayoutInflater.from(activity).inflate(R.layout.shortcut_entry, null);
		}
		try {
			ShortcutEntry entry = activity.entries.get(position);
			TextView label = (TextView)view.findViewById(R.id.label);
			label.setText(entry.labelRes);
			ImageView icon = (ImageView)view.findViewById(R.id.icon);
			icon.setImageResource(entry.iconRes);
			ImageView check = (ImageView)view.findViewById(R.id.checkbox);
			// INVISIBLE means an unselected row keeps the checkbox's space.
			if (entry.selected) {
				check.setVisibility(View.VISIBLE);
			} else {
				check.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {}
		return view;
	}

}
