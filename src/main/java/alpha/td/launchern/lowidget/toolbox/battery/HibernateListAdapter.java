/*
 * Renders activity.listEntries as two kinds of rows: type 1 headers with a background color and a
 * tap-to-show info dialog, and type 0 app rows with icon, label and checkbox. Selection lives in
 * each HibernateListEntry, written by AppCheckListener and RowToggleListener, so a recycled row is
 * redrawn from its entry. It also tells PinnedSectionListView which view type is pinned.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

import alpha.td.launchern.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

final class HibernateListAdapter extends BaseAdapter implements PinnedSectionAdapter {
	final HibernateActivity activity;
	private LayoutInflater inflater;
	/**
	 * Header background colors, chosen by colorIndex modulo 4; colorIndex 5, for example, picks
	 * index 1.
	 */
	public final int[] colors={
			2131361923,
			2131361922,
			2131361924,
			2131361921};

	public HibernateListAdapter(HibernateActivity activity, Context context) {
		super();
		this.activity=activity;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {

		// Inflates only without a recycled view; since getItemViewType separates headers from app
		// rows, a recycled view last showed the same row type.
		if (view == null) {
			view = inflater.inflate(2130968695,
					null);
		}
		HibernateListEntry entry = activity.listEntries.get(position);
		ImageView icon = (ImageView) view.findViewById(R.id.imgIcon);
		TextView text = (TextView) view.findViewById(R.id.txtName);
		CheckBox checkbox = (CheckBox) view.findViewById(R.id.chkSelected);
		RelativeLayout listRow = (RelativeLayout) view
				.findViewById(R.id.listRow);
		ImageView hlImg = (ImageView) view.findViewById(R.id.highlightImage);

		text.setText(entry.label);

		if (entry.type == 1) {
			MaterialDialog.Builder builder = new MaterialDialog.Builder(
					activity);
			icon.setVisibility(View.INVISIBLE);
			hlImg.setVisibility(View.VISIBLE);
			checkbox.setVisibility(View.INVISIBLE);

			builder.title(activity.getString(
					2131624713)).positiveText(
					activity.getString(2131624715));
			// Only colorIndex 0 and 1 get body text; other headers show a dialog with just title
			// and button.
			if (entry.colorIndex == 0) {
				builder.content(activity.getString(
						2131624716));
			} else if (entry.colorIndex == 1) {
				builder.content(activity.getString(
						2131624714));
			}
			listRow.setOnClickListener(new DialogShowClickListener(this, builder));
			view.setBackgroundColor(activity.getResources().getColor(
					colors[entry.colorIndex % colors.length]));
		} else {
			icon.setImageDrawable(entry.icon);
			hlImg.setVisibility(View.INVISIBLE);
			// Entries with colorIndex 1 hide the checkbox, which also makes RowToggleListener
			// ignore row taps.
			if (entry.colorIndex == 1) {
				checkbox.setVisibility(View.INVISIBLE);
			} else {
				checkbox.setVisibility(View.VISIBLE);
				checkbox.setChecked(entry.selected);
				checkbox.setOnClickListener(new AppCheckListener(this, entry));
			}
			listRow.setOnClickListener(new RowToggleListener(this, checkbox,
					entry));
		}

		return view;
	}
	@Override
	public final int getViewTypeCount() {
		return 2;
	}
	@Override
	public final int getItemViewType(int position) {
		// Returns 0 for app rows and 1 for headers, which must stay below getViewTypeCount.
		return activity.listEntries.get(position).type;
	}
	@Override
	public final boolean isPinnedViewType(int position) {
		// True only for the value 1, the header type.
		return position == 1;
	}
	@Override
	public final int getCount() {
		return activity.listEntries.size();
	}
	@Override
	public final Object getItem(int position) {
		// Rows are reached through activity.listEntries, so getItem and getItemId return
		// placeholders.
		return null;
	}
	@Override
	public final long getItemId(int position) {
		return 0;
	}
}
