/*
 * Applies a drag from slot from to slot to. It first rewrites the stored index of the dragged app
 * and of every app between the two slots, queueing those rows in movedItems. It then moves the
 * AppInfo inside activity.items and notifies the adapter once. The indices are read from the
 * adapter order before the list changes, so the loops must run before removeItem and insertItem.
 */
package alpha.td.launchern.draggablegridviewpager;

import alpha.td.launchern.launcher.AppInfo;
import alpha.td.launchern.launcher.data.DrawerItem;

final class GridItemMoveListener implements OnItemMoveListener
{
	final DraggableGridViewPagerTestActivity activity;
	
	GridItemMoveListener(DraggableGridViewPagerTestActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onMove(int from, int to)
	{
		if (activity.adapter != null)
		{
			AppInfo object = activity.adapter.getItemAt(from);
			
    		String id = object.componentName.flattenToString();
    		DrawerItem db = (DrawerItem) activity.itemsByKey.get(id);
    		
    		// Apps with no stored row still move in the list but produce no database update.
    		if (db != null)
    		{
    			db.index = to;
    			activity.movedItems.add(db);
    		}
    		
    		// Shift the positions of the items between the old and the new slot
    		if (from > to)
    		{
    			// Dragging toward the front, from 5 to 2: the apps at slots 4, 3 and 2 get index
    			// 5, 4 and 3, and the dragged app takes 2.
    			int i = from - 1;
    			while (i > to - 1)
    			{
    				id = activity.adapter.getItemAt(i).componentName.flattenToString();
    				db = (DrawerItem) activity.itemsByKey.get(id);
    				
    				if (db != null)
    				{
    					db.index = i + 1;
    	    			activity.movedItems.add(db);
    				}
    				
    				i--;
    			}
    		}
    		else
    		{
    			// Dragging toward the back, from 2 to 5: the apps at slots 3, 4 and 5 get index 2,
    			// 3 and 4, and the dragged app takes 5.
    			int i = from + 1;
    			while (i < to + 1)
    			{
    				id = activity.adapter.getItemAt(i).componentName.flattenToString();
    				db = (DrawerItem) activity.itemsByKey.get(id);
    				
    				if (db != null)
    				{
    					db.index = i - 1;
    	    			activity.movedItems.add(db);
    				}
    				
    				i++;
    			}
    		}
    		
			activity.adapter.setNotifyOnChange(false);
			// After removal, later items shift left by one, so inserting at to lands correctly in
			// both directions. For example, from 2 to 5 places the app after the item that was at
			// slot 5.
			activity.adapter.removeItem(object);
			activity.adapter.insertItem(object, to);
			
			// One notification after both list edits lets observers such as PagerDataObserver
			// resync the pager.
			activity.adapter.notifyDataSetChanged();
		}
	}	
}
