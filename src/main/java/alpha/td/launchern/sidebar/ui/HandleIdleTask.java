/*
 * Long-press task posted by HandleTouchListener: when it runs it turns on dragging for
 * HandleDragListener and, until the step is done, posts the quick showcase step.
 */
package alpha.td.launchern.sidebar.ui;

final class HandleIdleTask implements Runnable {

	final SidebarHandle sidebarHandle;

	HandleIdleTask(final SidebarHandle sidebarHandle){
		this.sidebarHandle = sidebarHandle;
	}

	@Override
	public final void run() {
		if (!sidebarHandle.showcaseQuickDone) {
			sidebarHandle.container.post(new QuickShowcaseTask(this));
		}
		sidebarHandle.handleImage.invalidate();
		sidebarHandle.dragging = true;
	}

}
