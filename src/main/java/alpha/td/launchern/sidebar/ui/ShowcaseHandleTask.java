/*
 * Showcase step posted by SidebarHandle.show() after it adds the window; it marks the handle
 * showcase done in memory, so later calls to show() stop posting it.
 */
package alpha.td.launchern.sidebar.ui;

import android.graphics.Point;

final class ShowcaseHandleTask implements Runnable {

	private final SidebarHandle sidebarHandle;

	ShowcaseHandleTask(final SidebarHandle sidebarHandle){
		this.sidebarHandle = sidebarHandle;
	}

	@Override
	public final void run() {
		// The default is true, so this branch runs only when the preference is stored as false,
		// and it then stores true.
		if (!this.sidebarHandle.prefs.getBoolean("showcase_handle_done", true)) {
            this.sidebarHandle.prefs.edit().putBoolean("showcase_handle_done", true)
					.commit();
			Point center = new Point();
			this.sidebarHandle.windowManager.getDefaultDisplay().getSize(
					center);
			this.sidebarHandle.showcaseHandleDone = true;
		} else {
			this.sidebarHandle.showcaseHandleDone = true;
		}
	}

}
