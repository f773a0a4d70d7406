/*
 * Turns the choice list's sources into rows, each a TextView with the source's icon on the left
 * and its display name. Item ids are positions. getView reuses a recycled row or inflates a new
 * one, then always rebinds both icon and text.
 */
package alpha.td.launchern.launcher.importer;

import alpha.td.launchern.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class LauncherChoiceAdapter extends BaseAdapter
{
	final LauncherChoiceList choiceList;

	private LauncherChoiceAdapter(LauncherChoiceList choiceList)
	{
		this.choiceList = choiceList;
	}

	/**
	 * The byte argument is ignored; it only distinguishes this package-visible constructor from
	 * the private one.
	 */
	LauncherChoiceAdapter(LauncherChoiceList choiceList, byte unused)
	{
		this(choiceList);
	}

	@Override
	public int getCount()
	{
		return this.choiceList.launchers.size();
	}

	@Override
	public Object getItem(int index)
	{
		return this.choiceList.launchers.get(index);
	}

	@Override
	public long getItemId(int index)
	{
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent)
	{
		if (view == null)
		{
			view = this.choiceList.inflater.inflate(R.layout.launcher_choice_item, null);
		}
		LauncherSource l = (LauncherSource) this.choiceList.launchers.get(index);
		TextView tv = (TextView) view;
		tv.setCompoundDrawablesWithIntrinsicBounds(l.loadIcon(this.choiceList.context), null, null, null);
		tv.setText(l.getDisplayName());
		return view;
	}
}
