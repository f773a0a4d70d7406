/*
 * Backs a list with the ActionEvent list it was given, which it stores by reference and reads
 * directly. Count, item and id come straight from that list. getView fills a reused or newly built
 * TextView row with the entry's title and icon.
 */
package alpha.td.launchern.launcher.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The entries of a drop-down menu: one row per ActionEvent, its title with its icon (if any) on
 * the left.
 */
public class SpinnerListAdapter extends BaseAdapter
{
	private final Context context;
	private final ArrayList<ActionEvent> events;

	public SpinnerListAdapter(Context context, ArrayList<ActionEvent> events)
	{
		this.context = context;
		this.events = events;
	}

	@Override
	public int getCount()
	{
		return events.size();
	}

	@Override
	public Object getItem(int position)
	{
		return events.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id passed to item clicks is the entry's action id, not its position.
		return events.get(position).actionId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled row is reused only when it is a TextView; anything else gets a new row, so
		// all styling lives in newRow.
		TextView row = convertView instanceof TextView ? (TextView) convertView : newRow();
		ActionEvent event = events.get(position);
		row.setText(event.title);
		if (event.icon != null)
		{
			// The icon is a square twice the text size, and the cast truncates before doubling:
			// 16sp at density 2.0 gives 32 px text and a 64 px icon.
			int size = (int) row.getTextSize() * 2;
			event.icon.setBounds(0, 0, size, size);
		}
		// This also runs with a null icon, so a recycled row that showed an icon loses it.
		row.setCompoundDrawables(event.icon, null, null, null);
		return row;
	}

	private TextView newRow()
	{
		TextView row = new TextView(context);
		float density = context.getResources().getDisplayMetrics().density;
		// 16 dp in pixels. Half of it pads the top and bottom and separates the icon from the
		// text.
		int padding = Math.round(16 * density);
		row.setPadding(padding, padding / 2, padding, padding / 2);
		row.setMinHeight(Math.round(48 * density));
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setCompoundDrawablePadding(padding / 2);
		row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		row.setTextColor(0xFF212121);
		row.setBackgroundColor(0xFFFFFFFF);
		return row;
	}
}
