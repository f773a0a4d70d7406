package alpha.td.launchern.launcher.list;

import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * A list adapter whose rows fall into lettered sections: the first row of a section shows the
 * section's letter beside it.
 */
public abstract class BaseListAdapter extends BaseAdapter implements SectionIndexer
{
	/**
	 * The sections were worked out again: the list (and its fast scroller, which reads the
	 * sections) shows them.
	 */
	protected void updateSections(BaseListAdapter adapter)
	{
		adapter.notifyDataSetChanged();
	}

	/**
	 * The label beside the row: the section's letter on the section's first row, empty on the
	 * others.
	 */
	protected void bindSectionTitle(TextView label, int position)
	{
		Object[] sections = getSections();
		int section = getSectionForPosition(position);
		if (sections != null && section >= 0 && section < sections.length
				&& getPositionForSection(section) == position)
		{
			label.setText(String.valueOf(sections[section]));
		}
		else
		{
			label.setText(null);
		}
	}
}
