package alpha.td.launchern.draggablegridviewpager;

import android.database.DataSetObserver;

/**
 * A change and an invalidation of the adapter data both lead to the same pager call.
 */
final class PagerDataObserver 	extends DataSetObserver
{
    final DraggableGridViewPager pager;
    
    PagerDataObserver(DraggableGridViewPager viewpager)
    {
    	pager = viewpager;
    }
    
    public final void onChanged()
    {
        DraggableGridViewPager.access$1700(pager);
    }

    public final void onInvalidated()
    {
        DraggableGridViewPager.access$1700(pager);
    }
}
