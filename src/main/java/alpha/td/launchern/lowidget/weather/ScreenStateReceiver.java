/*
 * Receiver that on screen on, if the MainView's window is visible, posts a refresh and registers
 * the time receiver; on screen off it only unregisters the time receiver, leaving any posted
 * refresh queued.
 */
package alpha.td.launchern.lowidget.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ScreenStateReceiver extends BroadcastReceiver {
	final MainView mainView;
	ScreenStateReceiver(MainView mainView) {
		this.mainView = mainView;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("android.intent.action.SCREEN_ON")) {
			// The visibility check keeps a hidden panel from resuming ticks when the screen turns
			// on.
			if (this.mainView.getWindowVisibility() == View.VISIBLE) {
				if (this.mainView.handler != null
						&& this.mainView.refreshTask != null) {
					this.mainView.handler.post(this.mainView.refreshTask);
				}
				this.mainView.registerTimeReceiver();
			}
		} else if (action.equals("android.intent.action.SCREEN_OFF")) {
			this.mainView.unregisterTimeReceiver();
		}
	}
}
