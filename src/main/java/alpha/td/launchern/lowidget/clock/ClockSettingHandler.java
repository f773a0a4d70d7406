/*
 * Handler that adds no message handling of its own; the settings activity uses it only to post
 * delayed click work.
 */
package alpha.td.launchern.lowidget.clock;

import android.os.Handler;
import android.os.Message;

final class ClockSettingHandler extends Handler {
    final ClockSettingActivity activity;

    ClockSettingHandler(ClockSettingActivity clocksettingactivity)
    {
        super();
        activity = clocksettingactivity;
    }

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
    }
}
