/*
 * Drawer-order editor screen. It copies the model's app list and orders it by the positions stored
 * in DrawerDatabase, or by the default comparator when no rows exist, then shows it in the
 * draggable pager. itemsByKey, addedItems and movedItems are shared with the comparator, adapter
 * and move listener. The first two map apps to database rows and queue new rows; movedItems queues
 * rows whose index changed. On a first run every app is queued with its sorted index and written
 * on Save. Otherwise, rows discovered during sorting are inserted at once by assignPositions.
 * Customizing mode is switched on in onCreate and off in onDestroy.
 */
package alpha.td.launchern.draggablegridviewpager;

import alpha.td.launchern.launcher.AppHolder;
import alpha.td.launchern.launcher.AppInfo;
import alpha.td.launchern.launcher.Launcher;
import alpha.td.launchern.launcher.LauncherModel;
import alpha.td.launchern.launcher.LauncherSetting;
import alpha.td.launchern.launcher.data.DrawerDatabase;
import alpha.td.launchern.launcher.data.DrawerItem;

import com.tracking.analytics.ActivityTracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DraggableGridViewPagerTestActivity extends Activity
{
	private DraggableGridViewPager pager;
	AppGridAdapter adapter;
	
	/**
	 * Display-order list of AppInfo; the adapter reads it, and the move listener reorders it in
	 * place.
	 */
	ArrayList items;
	LauncherModel model;
	Drawable defaultIcon;
	
	/**
	 * DrawerItem rows waiting for insertion, filled by assignPositions on a first run or by
	 * ItemOrderComparator for apps with no stored row.
	 */
	List addedItems;
	List removedItems;
	/**
	 * Rows whose index changed by dragging; the same DrawerItem object can appear several times,
	 * and each update writes its current fields.
	 */
	List movedItems;
	
	/**
	 * True when the database held no rows at startup; it selects the branch taken in
	 * assignPositions.
	 */
	boolean firstRun = false;
	
	/**
	 * Flattened component name mapped to its DrawerItem row; the key format must match what the
	 * comparator and move listener look up.
	 */
	HashMap itemsByKey;
	
	DrawerDatabase database;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

        LauncherSetting.setCustomizing(true);
        
        setContentView(2130968671);
        getActionBar().setTitle(2131624456);
        
        AppHolder holder = AppHolder.getInstance();
        model = holder.getModel();
        
        // ArrayList.clone is shallow, so sorting and dragging reorder this list without touching
        // the model's list, while the AppInfo objects are shared.
        items = (ArrayList) model.allAppsList.data.clone();
        
        Launcher.prepareAppList(this, items);
        Launcher.cleanAppList(items);
        
        addedItems = new ArrayList();
        removedItems = new ArrayList();
        movedItems = new ArrayList();
        itemsByKey = new HashMap();
        
        defaultIcon = holder.getIconCache().getDefaultAppIcon();
        
        database = DrawerDatabase.getInstance(this);
        
        try
        {
        	List dbList = database.getItems();
        	if (dbList.size() == 0)
        	{
        		firstRun = true;
        		
        		Collections.sort(items, LauncherModel.getDefaultComparator());

                assignPositions(dbList);
        	}
        	else
        	{
        		firstRun = false;
        		
        		// loadItems must run before the sort, because ItemOrderComparator reads itemsByKey
        		// and maxPosition and queues unknown apps into addedItems during the sort.
        		loadItems(dbList);
        		
        		Collections.sort(items, new ItemOrderComparator(this));
        		
        		// Inserts the rows the sort just queued, so newly seen apps get database ids
        		// before editing starts.
        		assignPositions(dbList);
        	}
        }
        catch (Exception ex)
        {
            
        }
        
        pager = (DraggableGridViewPager) findViewById(R.id.pager);
        
        adapter = new AppGridAdapter(this, this);
        pager.setAdapter(adapter);
        
        pager.setPageListener(new ActivityPageListener(this));
        pager.setOnItemClickListener(new GridItemClickListener(this));
        pager.setOnItemLongClickListener(new GridItemLongClickListener(this));
        pager.setOnItemMoveListener(new GridItemMoveListener(this));
        
        Button cancel = (Button) findViewById(R.id.cancel_button);
        Button save = (Button) findViewById(R.id.save_button);
        
        cancel.setOnClickListener(new CloseClickListener(this));
        save.setOnClickListener(new SaveClickListener(this));
    }

    @Override
    protected void onResume()
    {
    	super.onResume();
    	ActivityTracker.trackResume(this);
    }
    
    @Override
    protected void onPause()
    {
    	super.onPause();
    	ActivityTracker.trackPause(this);
    }
    
    /**
     * Writes the queued rows: each added row through insertItem and each moved row through
     * updateItem. It clears both queues so a second call repeats nothing. removedItems is not
     * written here.
     */
    protected final void saveChanges()
    {
    	if (database == null)
    	{
    		database = DrawerDatabase.getInstance(this);
    	}
    	
    	if (addedItems.size() > 0)
    	{
    	    Iterator itr = addedItems.iterator();
    	    while (itr.hasNext())
    	    {
    	    	DrawerItem item = (DrawerItem) itr.next();
    	    	database.insertItem(item);
    	    }
    	    
    	    addedItems.clear();
    	}
    	
    	if (movedItems.size() > 0)
    	{
    		Iterator itr = movedItems.iterator();
    		while (itr.hasNext())
    		{
    			DrawerItem item = (DrawerItem) itr.next();
    			database.updateItem(item);
    		}
    		
    		movedItems.clear();
    	}
    }
    
    /**
     * Largest stored row id found by loadItems; new rows are numbered after it.
     */
    private int maxOrder = 0;
    /**
     * Largest stored index; ItemOrderComparator places new apps after it, e.g. with maxPosition 30
     * and two rows queued, the next app gets index 33.
     */
    int maxPosition = 0;
    /**
     * On a first run it turns the sorted list into rows indexed 0 to n-1 and only queues them.
     * Otherwise it inserts the rows the comparator queued and records the returned ids.
     */
    private void assignPositions(List dbList)
    {
    	int listSize = items.size();
    	int sqlSize = dbList.size();
    	
    	if (firstRun)
    	{
	        for (int i = 0; i < listSize; i++)
	        {
	        	AppInfo item = (AppInfo) items.get(i);
	        	
	        	DrawerItem dbItem = new DrawerItem();
	        	dbItem.appName = item.title.toString();
	        	dbItem.componentName = item.componentName.flattenToString();
	        	dbItem.index = i;
	        	
	        	itemsByKey.put(dbItem.componentName, dbItem);
	        	
	        	addedItems.add(dbItem);
	        }
    	}
    	else
    	{
    		// No app lacked a stored row, so there is nothing to insert.
    		if (addedItems.isEmpty())
    			return;
    		
        	if (database == null)
        	{
        		database = DrawerDatabase.getInstance(this);
        	}
        	
        	if (addedItems.size() > 0)
        	{
        	    int i = 0;
        	    while (i < addedItems.size())
        	    {
        	    	DrawerItem item = (DrawerItem) addedItems.get(i);
        	    	// The second argument counts up from maxOrder + 1; with maxOrder 40 and three
        	    	// queued rows, the values passed are 41, 42 and 43.
        	    	long verify = database.insertItemWithId(item, maxOrder + i + 1);
        	    	
        	    	// A result of -1 leaves the row out of itemsByKey, so later drags of that app
        	    	// are not recorded.
        	    	if (verify != -1)
        	    	{
        	    		item.id = (int) verify;
        	    		itemsByKey.put(item.componentName, item);
        	    	}
        	    	
        	    	i++;
        	    }
        	    
        	    addedItems.clear();
        	}
    	}
    }
    
    /**
     * Rebuilds itemsByKey from the stored rows and records the largest index and id, e.g. rows
     * with (id, index) (3, 7) and (9, 2) give maxOrder 9 and maxPosition 7.
     */
    private void loadItems(List dbList)
    {
    	int sqlSize = dbList.size();
    	
    	itemsByKey.clear();
        for (int i = 0; i < sqlSize; i++)
        {
        	DrawerItem dbItem = (DrawerItem) dbList.get(i);
        	itemsByKey.put(dbItem.componentName, dbItem);
        	
        	maxPosition = (dbItem.index > maxPosition) ? dbItem.index : maxPosition;
        	maxOrder = (dbItem.id > maxOrder) ? dbItem.id : maxOrder;
        }
    }
    
    @Override
    protected void onDestroy()
    {
    	itemsByKey.clear();
    	
    	addedItems.clear();
    	movedItems.clear();
    	removedItems.clear();
    	
    	// Pairs with the setCustomizing(true) call in onCreate.
    	LauncherSetting.setCustomizing(false);
    	super.onDestroy();
    }
    
    public static void launch(Context context)
    {
        Intent intent = new Intent(context, DraggableGridViewPagerTestActivity.class);
        // Needed when the context is not an Activity, since starting an activity from such a
        // context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    
    /**
     * The context must be an Activity or the cast throws ClassCastException; SaveClickListener
     * reports RESULT_OK back to it.
     */
    public static void launchForResult(Context context)
    {
    	Intent intent = new Intent(context, DraggableGridViewPagerTestActivity.class);
    	((Activity) context).startActivityForResult(intent, 301);
    }
}
