/*
 * Broadcast receiver that, on any intent it receives, has the clock view reapply its theme through
 * updateTheme.
 */
package alpha.td.launchern.lowidget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ClockRefreshReceiver extends BroadcastReceiver {
    final ClockView view;

    ClockRefreshReceiver(ClockView clockview) {
        super();
        view = clockview;
    }

    public final void onReceive(Context context, Intent intent) {
        view.updateTheme();
    }
}
