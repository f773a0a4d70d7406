/*
 * Sets the rotation of each clock hand from the current time, then redraws the view, each time it
 * is posted to the clock's handler.
 */
package alpha.td.launchern.lowidget.clock;

import java.util.Calendar;

final class ClockHandsRunnable implements Runnable {
    final ClockView view;

    ClockHandsRunnable(ClockView clockview) {
        super();
        view = clockview;
    }

    public final void run() {
        // Calendar.HOUR runs 0–11.
        int hour = Calendar.getInstance().get(Calendar.HOUR);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        int second = Calendar.getInstance().get(Calendar.SECOND);
        if (ClockView.hideSecondHand) {
            // The hour hand turns 30° per hour plus 0.5° per minute, so at 3:30 it sits at 90 + 15
            // = 105°.
            view.hourHand.setRotation(30 * hour + minute / 2F);
            view.minuteHand.setRotation(minute * 6);
        } else {
            // Seconds add 1/120° to the hour hand and 0.1° to the minute hand, so both hands keep
            // moving between whole minutes.
            view.hourHand.setRotation((float)(hour * 30) + (float)minute / 2F + (float)second / 120F);
            view.minuteHand.setRotation((float)(minute * 6) + (float)second / 10F);
            view.secondHand.setRotation(second * 6);
        }
        view.invalidate();
    }
}
