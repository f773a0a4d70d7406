/*
 * Starts and stops the clock's ticking as the screen turns on and off.
 */
package alpha.td.launchern.lowidget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ScreenStateReceiver extends BroadcastReceiver {
    final ClockView view;

    ScreenStateReceiver(ClockView clockview) {
        super();
        view = clockview;
    }

    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("android.intent.action.SCREEN_ON")) {
            // On screen-on the clock is redrawn at once and ticking restarts, but only when its
            // window is visible; otherwise nothing happens.
            if (view.getWindowVisibility() == View.VISIBLE) {
                if (view.updateRunnable != null && view.handler != null)
                    view.handler.post(view.updateRunnable);
                view.startTicking();
                return;
            }
        } else if (action.equals("android.intent.action.SCREEN_OFF"))
            view.stopTicking();
    }
}
