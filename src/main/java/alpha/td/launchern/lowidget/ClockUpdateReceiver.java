/*
 * Reposts the clock widget's update task on its handler for every broadcast it receives, whatever
 * the action, so the digits are redrawn by ClockUpdateTask.
 */
package alpha.td.launchern.lowidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ClockUpdateReceiver extends
        BroadcastReceiver
{

    final ClockWidgetView owner;

    ClockUpdateReceiver(ClockWidgetView clockwidgetview)
    {
        super();
        owner = clockwidgetview;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        owner.handler.post(owner.updateTask);
    }
}
