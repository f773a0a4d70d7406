/*
 * Ties a clock widget's updates to screen broadcasts: it posts owner.updateTask through the
 * owner's handler and calls the owner's startClock and stopClock.
 */
package alpha.td.launchern.lowidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ClockScreenReceiver extends
        BroadcastReceiver
{

    final ClockWidgetView owner;

    ClockScreenReceiver(ClockWidgetView clockwidgetview)
    {
        super();
        owner = clockwidgetview;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // Any action other than screen on or screen off fails both checks and is ignored.
        String s = intent.getAction();
        if (s.equals("android.intent.action.SCREEN_ON"))
        {
            // On screen on, redraws and restarts the clock only while the window is visible.
            // Screen off always stops it.
            if (owner.getWindowVisibility() == View.VISIBLE)
            {
                if (owner.updateTask != null && owner.handler != null)
                    owner.handler.post(owner.updateTask);
                owner.startClock();
            }
        } else
        if (s.equals("android.intent.action.SCREEN_OFF"))
            owner.stopClock();
    }
}
