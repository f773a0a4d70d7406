/*
 * Orders AppInfo objects by the index of their stored DrawerItem, looked up in the activity's
 * itemsByKey by flattened component name. When a side has no stored row, it builds a DrawerItem,
 * appends it once to addedItems with an index past maxPosition, and reports the pair as equal.
 * Sorting the activity's list thus also discovers apps missing from the database, which
 * assignPositions inserts afterwards.
 */
package alpha.td.launchern.draggablegridviewpager;

import alpha.td.launchern.launcher.AppInfo;
import alpha.td.launchern.launcher.data.DrawerItem;

import java.util.Comparator;
import java.util.Iterator;

final class ItemOrderComparator implements Comparator
{
	final DraggableGridViewPagerTestActivity activity;
	
	ItemOrderComparator(DraggableGridViewPagerTestActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public int compare(Object lhs, Object rhs)
	{
		return compareItems((AppInfo) lhs, (AppInfo) rhs);
	}
	
    private int compareItems(AppInfo left, AppInfo right)
    {
    	try
    	{
	    	DrawerItem leftItem = (DrawerItem) activity.itemsByKey.get(left.componentName.flattenToString());
	    	DrawerItem rightItem = (DrawerItem) activity.itemsByKey.get(right.componentName.flattenToString());
	    	
	    	// Apps not yet stored are queued for insertion once
	    	if (leftItem == null)
	    	{
	    		// With neither app stored, the recursive call queues right first, so both get rows
	    		// from a single comparison.
	    		if (rightItem == null && right != left)
	    			compareItems(right, right);
	    		
	    		DrawerItem newItem = new DrawerItem();
	    		newItem.appName = left.title.toString();
	    		newItem.componentName = left.componentName.flattenToString();
	    		// The index is taken before the duplicate check, so a duplicate just returns with
	    		// nothing queued.
	    		newItem.index = activity.maxPosition + activity.addedItems.size() + 1;
	    		
	    		Iterator itr = activity.addedItems.iterator();
	    		while (itr.hasNext())
	    		{
	    			DrawerItem item = (DrawerItem) itr.next();
	    			if (item.componentName.equals(newItem.componentName))
	    				return 0;
	    		}
	    		
	    		activity.addedItems.add(newItem);
	    		
	    		return 0;
	    	}
	    	else if (rightItem == null)
	    	{
	    		DrawerItem newItem = new DrawerItem();
	    		newItem.appName = right.title.toString();
	    		newItem.componentName = right.componentName.flattenToString();
	    		newItem.index = activity.maxPosition + activity.addedItems.size() + 1;
	    		
	    		Iterator itr = activity.addedItems.iterator();
	    		while (itr.hasNext())
	    		{
	    			DrawerItem item = (DrawerItem) itr.next();
	    			if (item.componentName.equals(newItem.componentName))
	    				return 0;
	    		}
	    		
	    		activity.addedItems.add(newItem);
	    		return 0;
	    	}
	    	
	    	// Both stored: ascending index, with equal indices reported as equal.
	    	if (leftItem.index > rightItem.index)
	    	{
	    		return 1;
	    	}
	    	
	    	return leftItem.index < rightItem.index ? -1 : 0;
    	}
    	catch (Exception ex)
    	{
    		
    	}
    	
    	return 0;
    }
}
