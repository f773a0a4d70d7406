/*
 * One-time showcase step queued by HandleIdleTask. Its first run records "showcase_quick_done" in
 * preferences, and every run sets the in-memory flag so later long presses stop posting it.
 */
package alpha.td.launchern.sidebar.ui;

import android.graphics.Point;

final class QuickShowcaseTask implements Runnable {

	private final HandleIdleTask longPressTask;

	QuickShowcaseTask(final HandleIdleTask longPressTask){
		this.longPressTask = longPressTask;
	}

	@Override
	public final void run() {
		if (!this.longPressTask.sidebarHandle.prefs
                .getBoolean("showcase_quick_done", false)) {
             // commit() writes synchronously, so the stored flag exists before the task returns.
             this.longPressTask.sidebarHandle.prefs
					.edit()
					.putBoolean("showcase_quick_done",
							true).commit();
			Point center = new Point();
			this.longPressTask.sidebarHandle.windowManager.getDefaultDisplay()
					.getSize(center);
			this.longPressTask.sidebarHandle.showcaseQuickDone = true;
		} else {
			this.longPressTask.sidebarHandle.showcaseQuickDone = true;
		}
	}

}
