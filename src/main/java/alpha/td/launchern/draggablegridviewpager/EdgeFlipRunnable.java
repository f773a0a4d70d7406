package alpha.td.launchern.draggablegridviewpager;

/**
 * Posted when a dragged item reaches an edge of the pager; it flips the page if the item is
 * still held there when it runs.
 */
final class EdgeFlipRunnable implements Runnable
{
	final DraggableGridViewPager pager;

	EdgeFlipRunnable(DraggableGridViewPager pager)
	{
		this.pager = pager;
	}

	public final void run()
	{
		pager.flipPageAtEdge();
	}
}
