/*
 * Item-click handler registered on the pager; its body is empty, so tapping an app in the editor
 * has no effect.
 */
package alpha.td.launchern.draggablegridviewpager;

import android.view.View;
import android.widget.AdapterView;

final class GridItemClickListener implements AdapterView.OnItemClickListener
{
	final DraggableGridViewPagerTestActivity activity;
	
	GridItemClickListener(DraggableGridViewPagerTestActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
	}
}
