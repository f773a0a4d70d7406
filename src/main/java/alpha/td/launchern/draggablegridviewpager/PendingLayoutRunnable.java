/*
 * Deferred task that, when run, calls DraggableGridViewPager.clampCurrentPage for the pager it was
 * built with.
 */
package alpha.td.launchern.draggablegridviewpager;

final class PendingLayoutRunnable
    implements Runnable
{

	PendingLayoutRunnable(DraggableGridViewPager viewpager)
    {
        pager = viewpager;
    }

    public final void run()
    {
        DraggableGridViewPager.clampCurrentPage(pager);
    }
    
    final DraggableGridViewPager pager;
}
