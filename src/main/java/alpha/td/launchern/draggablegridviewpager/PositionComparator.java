/*
 * Comparator for ItemInfo that follows the drawer order stored in DrawerDatabase. The constructor
 * reads every stored row once into its own map keyed by flattened component name. Comparisons
 * never query the database again, so rows saved later are not seen by an existing instance. With
 * no rows at all, it defers to LauncherModel's default comparator; otherwise stored apps sort by
 * ascending index, and apps without a row come after every stored one.
 */
package alpha.td.launchern.draggablegridviewpager;

import alpha.td.launchern.launcher.LauncherModel;
import alpha.td.launchern.launcher.ItemInfo;
import alpha.td.launchern.launcher.data.DrawerDatabase;
import alpha.td.launchern.launcher.data.DrawerItem;

import android.content.Context;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public final class PositionComparator implements Comparator
{
	HashMap itemsByKey;
	
	private boolean useDefaultOrder;
	
	public PositionComparator(Context context)
	{
		DrawerDatabase database = DrawerDatabase.getInstance(context);
		
    	itemsByKey = new HashMap();
    	
    	List dbList = database.getItems();
    	if (dbList.size() == 0)
    	{
    		// An empty table means no saved order exists, so every comparison uses the default
    		// comparator.
    		useDefaultOrder = true;
    	}
    	else
    	{
    		useDefaultOrder = false;
    	}
    	
    	for (DrawerItem dbItem : (List<DrawerItem>) dbList)
    	{
    		itemsByKey.put(dbItem.componentName, dbItem);
    	}
	}
	
	@Override
	public int compare(Object lhs, Object rhs)
	{
		return compareItems((ItemInfo) lhs, (ItemInfo) rhs);
	}
    
    private int compareItems(ItemInfo left, ItemInfo right)
    {
    	if (useDefaultOrder)
    	{
    		return LauncherModel.getDefaultComparator().compare(left, right);
    	}
    	
    	// Two apps without rows compare equal, so their relative order depends on the sort
    	// algorithm.
    	if (itemsByKey.get(left.componentName.flattenToString()) == null &&
    		itemsByKey.get(right.componentName.flattenToString()) == null)
    	{
    		return 0;
    	}
    	else if (itemsByKey.get(left.componentName.flattenToString()) == null)
    	{
    		return 1;
    	}
    	else if (itemsByKey.get(right.componentName.flattenToString()) == null)
    	{
    		return -1;
    	}
    	
    	// Both stored: e.g. indices 4 and 9 give -1, placing the left app first.
    	int a = ((DrawerItem) itemsByKey.get(left.componentName.flattenToString())).index;
    	int b = ((DrawerItem) itemsByKey.get(right.componentName.flattenToString())).index;
    	
    	if (a == b)
    	{
    		return 0;
    	}
    	else if (a > b)
    		return 1;
    	else
    		return -1;
    }
}
