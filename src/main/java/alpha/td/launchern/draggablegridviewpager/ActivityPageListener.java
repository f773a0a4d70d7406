/*
 * PageListener for the editor activity; it only keeps a reference to the activity and handles no
 * events.
 */
package alpha.td.launchern.draggablegridviewpager;

final class ActivityPageListener implements PageListener
{
	final DraggableGridViewPagerTestActivity activity;
	
	ActivityPageListener(DraggableGridViewPagerTestActivity activity)
	{
		this.activity = activity;
	}
}
