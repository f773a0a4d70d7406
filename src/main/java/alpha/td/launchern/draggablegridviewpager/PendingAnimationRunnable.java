/*
 * Deferred step for the pager. When run while the pager's animationPending flag is still set, it
 * applies the rearrangement and then finishes it, in that order. If the flag was cleared first, it
 * does nothing.
 */
package alpha.td.launchern.draggablegridviewpager;

final class PendingAnimationRunnable
    implements Runnable
{
    final DraggableGridViewPager pager;

    PendingAnimationRunnable(DraggableGridViewPager viewpager)
    {
        pager = viewpager;
    }

    public final void run()
    {
        if(pager.animationPending)
        {
            DraggableGridViewPager.applyRearrange(pager);
            DraggableGridViewPager.finishRearrange(pager);
        }
    }
}
