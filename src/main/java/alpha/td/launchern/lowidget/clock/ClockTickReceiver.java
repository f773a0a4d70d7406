/*
 * Receiver that, for any broadcast, posts the clock's update runnable to its handler, so the
 * redraw runs on the handler's thread.
 */
package alpha.td.launchern.lowidget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ClockTickReceiver extends BroadcastReceiver {
    final ClockView view;

    ClockTickReceiver(ClockView clockview) {
        super();
        view = clockview;
    }

    public final void onReceive(Context context, Intent intent) {
        view.handler.post(view.updateRunnable);
    }
}
