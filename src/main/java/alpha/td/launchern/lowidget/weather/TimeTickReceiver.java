/*
 * Receiver for the minute-tick, time-set and time-zone broadcasts MainView registers; each one
 * posts the view's refreshTask on its handler.
 */
package alpha.td.launchern.lowidget.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TimeTickReceiver extends BroadcastReceiver {
	final MainView mainView;
	TimeTickReceiver(MainView mainView) {
		this.mainView = mainView;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		this.mainView.handler.post(this.mainView.refreshTask);
	}
}
