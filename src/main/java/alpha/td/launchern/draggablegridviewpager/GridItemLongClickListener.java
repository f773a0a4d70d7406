/*
 * Long-press handler that does no work but returns true, which marks the event as consumed, so no
 * further long-click handling runs for it.
 */
package alpha.td.launchern.draggablegridviewpager;

import android.view.View;
import android.widget.AdapterView;

final class GridItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final DraggableGridViewPagerTestActivity activity;
	
	GridItemLongClickListener(DraggableGridViewPagerTestActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		return true;
	}
}
