/*
 * Redraws a clock widget's four digit images from the current time, then notifies the widget
 * through ClockWidgetView.onTimeUpdated.
 */
package alpha.td.launchern.lowidget;

import android.text.format.DateFormat;

import java.util.Calendar;

final class ClockUpdateTask
    implements Runnable
{

    final ClockWidgetView owner;

    ClockUpdateTask(ClockWidgetView clockwidgetview)
    {
        super();
        owner = clockwidgetview;
    }

    @Override
    public final void run()
    {
        Calendar calendar = Calendar.getInstance();
        int i = calendar.get(Calendar.MINUTE);
        int j;
        if (DateFormat.is24HourFormat(owner.getContext()))
            j = calendar.get(Calendar.HOUR_OF_DAY);
        else
        {
            // In 12-hour mode, HOUR gives 0 at noon and at midnight, which is shown as 12; for
            // example, 0:05 shows as 12:05.
            int k = calendar.get(Calendar.HOUR);
            if (k == 0)
                j = 12;
            else
                j = k;
        }
        // Hours below 10 leave the tens image empty, so 9:07 shows as 9 and 07. Minutes always
        // draw both digits, keeping the leading zero.
        if (j >= 10)
            owner.hourTensView.setImageDrawable(owner.getResources().getDrawable(ClockWidgetView.digitDrawables[j / 10]));
        else
            owner.hourTensView.setImageDrawable(null);
        owner.hourOnesView.setImageDrawable(owner.getResources().getDrawable(ClockWidgetView.digitDrawables[j % 10]));
        owner.minuteTensView.setImageDrawable(owner.getResources().getDrawable(ClockWidgetView.digitDrawables[i / 10]));
        owner.minuteOnesView.setImageDrawable(owner.getResources().getDrawable(ClockWidgetView.digitDrawables[i % 10]));
        ClockWidgetView.onTimeUpdated(owner);
    }
}
