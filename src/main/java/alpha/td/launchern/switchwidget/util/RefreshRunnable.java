/*
 * Posted by LongPressTask to the grid's handler; updates positions, then layout, then scroll, all
 * on that handler's thread.
 */
package alpha.td.launchern.switchwidget.util;

final class RefreshRunnable implements Runnable
{
	final LongPressTask task;
	RefreshRunnable(LongPressTask longpresstask) {
		super();
		task = longpresstask;
	}

	@Override
	public final void run() {
		task.owner.updatePositions();
		task.owner.updateLayout();
		task.owner.updateScroll();
	}
}
