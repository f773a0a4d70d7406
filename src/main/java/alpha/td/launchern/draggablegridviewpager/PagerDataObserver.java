/*
 * Links the adapter's change events to the pager. Once registered, both onChanged and
 * onInvalidated call DraggableGridViewPager.syncWithAdapter, so a notifyDataSetChanged, such as
 * the one after a drag, makes the pager resync.
 */
package alpha.td.launchern.draggablegridviewpager;

import android.database.DataSetObserver;

final class PagerDataObserver 	extends DataSetObserver
{
    final DraggableGridViewPager pager;
    
    PagerDataObserver(DraggableGridViewPager viewpager)
    {
    	pager = viewpager;
    }
    
    public final void onChanged()
    {
        DraggableGridViewPager.syncWithAdapter(pager);
    }

    public final void onInvalidated()
    {
        DraggableGridViewPager.syncWithAdapter(pager);
    }
}
