/*
 * Delayed task that, while the handle is not showing, switches it to its non-animated icon state
 * through updateHandleIcon(false).
 */
package alpha.td.launchern.sidebar.ui;

final class HideHandleTask implements Runnable {

	private final SidebarHandle sidebarHandle;

	HideHandleTask(final SidebarHandle sidebarHandle){
		this.sidebarHandle = sidebarHandle;
	}


	@Override
	public final void run() {
		if (!sidebarHandle.showing) sidebarHandle.updateHandleIcon(false);
	}

}
