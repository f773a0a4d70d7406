package alpha.td.launchern.draggablegridviewpager;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Sends the pager's taps and long presses back to it, as points of the pager view.
 */
final class ItemGestureListener extends GestureDetector.SimpleOnGestureListener
{
	final DraggableGridViewPager pager;

	ItemGestureListener(DraggableGridViewPager pager)
	{
		this.pager = pager;
	}

	@Override
	public boolean onDown(MotionEvent event)
	{
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event)
	{
		pager.performItemClick(event.getX(), event.getY());
		return true;
	}

	@Override
	public void onLongPress(MotionEvent event)
	{
		pager.startDrag(event.getX(), event.getY());
	}
}
