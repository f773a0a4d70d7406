/*
 * Grid adapter whose data lives in the activity's items list, not in ArrayAdapter's own storage.
 * The constructor gives the superclass no list. The insert, remove, getItem and getCount overrides
 * all go through insertItem, removeItem, getItemAt and activity.items. getView binds each cell to
 * the AppInfo at that position, showing its title and its icon.
 */
package alpha.td.launchern.draggablegridviewpager;

import alpha.td.launchern.launcher.AppInfo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

final class AppGridAdapter extends ArrayAdapter
{
    final DraggableGridViewPagerTestActivity activity;

    /**
     * Routes ArrayAdapter's own insert to the activity list, so both entry points change the same
     * data.
     */
    public void insert(Object obj, int i)
    {
        insertItem((AppInfo)obj, i);
    }

    public void remove(Object obj)
    {
        removeItem((AppInfo)obj);
    }

    public Object getItem(int i)
    {
        return getItemAt(i);
    }

    public AppGridAdapter(DraggableGridViewPagerTestActivity activity, Context context)
    {
        // The superclass receives no list, so ArrayAdapter's internal storage stays unused and all
        // reads below go to activity.items.
        super(context, 2130968670, (List)null);
        
        this.activity = activity;
    }

    public final void insertItem(AppInfo appinfo, int i)
    {
        activity.items.add(i, appinfo);
    }

    public final void removeItem(AppInfo appinfo)
    {
    	activity.items.remove(appinfo);
    }

    public final AppInfo getItemAt(int i)
    {
        return (AppInfo) activity.items.get(i);
    }

    /**
     * Returns 0 while activity.items is null, so the pager sees an empty grid rather than
     * throwing.
     */
    public final int getCount()
    {
        return activity.items != null ? activity.items.size() : 0;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        // Reuses a recycled cell when given one; otherwise it inflates a new cell without
        // attaching it, since the parent attaches it.
        if(view == null)
            view = activity.getLayoutInflater().inflate(layoutId, viewgroup, false);
        if(activity.items != null)
        {
            AppInfo appinfo = (AppInfo) activity.items.get(i);
            ImageView imageview = (ImageView)view.findViewById(2131558682);
            TextView textview = (TextView)view.findViewById(2131558683);
            textview.setText(appinfo.title);

            // Drawing a recycled Bitmap throws, so a missing or recycled icon falls back to the
            // activity's default icon.
            if(appinfo.iconBitmap != null && !appinfo.iconBitmap.isRecycled())
                imageview.setImageBitmap(appinfo.iconBitmap);
            else
            	imageview.setImageDrawable(activity.defaultIcon);
            
            // The tag lets code that holds only the cell view recover the AppInfo it shows.
            view.setTag(appinfo);
        }
        return view;
    }
    
    private int layoutId = 2130968670;
}
