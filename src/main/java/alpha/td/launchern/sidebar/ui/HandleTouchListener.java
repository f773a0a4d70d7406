/*
 * Handles ACTION_DOWN on the handle image. It either refreshes an auto-hide handle that is already
 * showing, or records the touch origin and arms the long-press task.
 */
package alpha.td.launchern.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

final class HandleTouchListener implements View.OnTouchListener {

	HandleTouchListener(final SidebarHandle sidebarHandle){
		this.sidebarHandle = sidebarHandle;
	}
	private final SidebarHandle sidebarHandle;


	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		boolean consume = false;

		int action = event.getAction();

		if (this.sidebarHandle.touchEnabled) {
			switch (action) {
				case MotionEvent.ACTION_DOWN:
					// When the handle is showing with auto-hide, this switches the icon back,
					// schedules hideTask in three seconds and consumes the event, so no long press
					// is armed.
					if (this.sidebarHandle.showing
							&& (this.sidebarHandle.settings.autoHide)) {
						consume = true;
						this.sidebarHandle.updateHandleIcon(true);
						this.sidebarHandle.handler.postDelayed(
								this.sidebarHandle.hideTask,
								3000);

						break;
					}
					// A fresh gesture resets dragging and records positions; lastRawPos becomes
					// the baseline for the move threshold in HandleDragListener.
					this.sidebarHandle.dragging = false;
					this.sidebarHandle.touchPos[0] = event.getX();
					this.sidebarHandle.touchPos[1] = event.getY();
					this.sidebarHandle.downRawPos[0] = event.getRawX();
					this.sidebarHandle.downRawPos[1] = event.getRawY();
					this.sidebarHandle.lastRawPos[0] = event
							.getRawX();
					this.sidebarHandle.lastRawPos[1] = event
							.getRawY();

					// Unless an UP or CANCEL removes it within the system long-press timeout,
					// HandleIdleTask turns dragging on.
					this.sidebarHandle.handler.postDelayed(
							this.sidebarHandle.longPressTask,
							ViewConfiguration
									.getLongPressTimeout());
					break;
			}
		}
		// Other actions and the unconsumed down return false, which leaves the event for the
		// container.
		return consume;
	}

}
