/*
 * Draws the time as four digit images around a colon, with a date line below, all stacked in a
 * centred column. The constructor checks whether any app can show alarms and then runs updateTask
 * once, so the widget has content before it is attached. Attaching registers the screen receiver,
 * posts an update and starts the minute-tick receiver. Detaching undoes all three. The ticking
 * flag pairs each register call with exactly one unregister call.
 */
package alpha.td.launchern.lowidget;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.BaseWidgetView;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.provider.AlarmClock;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * The digital clock widget of the home screen: hours and minutes drawn with digit images, the
 * date (and AM/PM on a 12-hour clock) below. It follows the time while the screen is on; a tap
 * opens the clock app, when there is one.
 */
public final class ClockWidgetView extends BaseWidgetView {

    /** The image of each digit, by its value. */
    static int[] digitDrawables = { R.drawable.clock_digit_0, R.drawable.clock_digit_1, R.drawable.clock_digit_2,
            R.drawable.clock_digit_3, R.drawable.clock_digit_4, R.drawable.clock_digit_5, R.drawable.clock_digit_6,
            R.drawable.clock_digit_7, R.drawable.clock_digit_8, R.drawable.clock_digit_9 };

    /**
     * These are the four digit images, from left to right: hour tens, hour ones, minute tens,
     * minute ones.
     */
    ImageView hourTensView;
    ImageView hourOnesView;
    ImageView minuteTensView;
    ImageView minuteOnesView;
    /**
     * A Handler built with no arguments uses the Looper of the constructing thread, so each posted
     * updateTask runs on that thread.
     */
    Handler handler = new Handler();
    Runnable updateTask = new ClockUpdateTask(this);
    /** What a tap starts; null when no app shows the alarms. */
    Intent clickIntent;

    private final TextView dateView;
    private final ClockUpdateReceiver updateReceiver = new ClockUpdateReceiver(this);
    private final ClockScreenReceiver screenReceiver = new ClockScreenReceiver(this);
    /**
     * This is true only while updateReceiver is registered. Unregistering a receiver that is not
     * registered throws IllegalArgumentException, and registering it twice would deliver each tick
     * twice.
     */
    private boolean ticking;

    public ClockWidgetView(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        LinearLayout digits = new LinearLayout(context);
        digits.setOrientation(LinearLayout.HORIZONTAL);
        digits.setGravity(Gravity.CENTER);
        hourTensView = addDigit(digits);
        hourOnesView = addDigit(digits);
        TextView colon = new TextView(context);
        colon.setText(":");
        colon.setTextColor(0xffffffff);
        colon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        digits.addView(colon);
        minuteTensView = addDigit(digits);
        minuteOnesView = addDigit(digits);
        column.addView(digits);
        dateView = new TextView(context);
        dateView.setTextColor(0xffffffff);
        dateView.setShadowLayer(2, 0, 1, 0xff000000);
        dateView.setGravity(Gravity.CENTER);
        column.addView(dateView);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        // The context may not be an Activity, so FLAG_ACTIVITY_NEW_TASK is needed. If
        // resolveActivity finds no handler, clickIntent stays null.
        Intent alarms = new Intent(AlarmClock.ACTION_SHOW_ALARMS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (alarms.resolveActivity(context.getPackageManager()) != null) {
            clickIntent = alarms;
        }
        setOnClickListener(new ClockClickListener(this));
        updateTask.run();
    }

    private ImageView addDigit(LinearLayout digits) {
        ImageView digit = new ImageView(getContext());
        digit.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The margin is rounded rather than truncated: density 2.75 gives 5.5, which becomes 6
        // pixels.
        int margin = Math.round(2 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(margin, 0, margin, 0);
        digits.addView(digit, lp);
        return digit;
    }

    /** The digits were set: the date line follows. */
    static void onTimeUpdated(ClockWidgetView view) {
        Calendar now = Calendar.getInstance();
        CharSequence date = DateFormat.format("EEE, MMM d", now);
        if (!DateFormat.is24HourFormat(view.getContext())) {
            // On a 12-hour clock, two spaces and the AM/PM marker follow the date.
            date = date + "  " + DateFormat.format("a", now);
        }
        view.dateView.setText(date);
        view.invalidate();
    }

    /** The digits follow the minute ticks. */
    void startClock() {
        if (ticking) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        // ACTION_TIME_TICK is only delivered to receivers registered in code, once a minute. The
        // time-changed and timezone-changed actions catch jumps in between ticks.
        getContext().registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        ticking = true;
    }

    void stopClock() {
        if (!ticking) {
            return;
        }
        getContext().unregisterReceiver(updateReceiver);
        ticking = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The screen receiver stays registered from attach to detach, whether or not the clock is
        // ticking.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        getContext().registerReceiver(screenReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        // The update is posted instead of run directly, so it happens after attachment finishes.
        handler.post(updateTask);
        startClock();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopClock();
        getContext().unregisterReceiver(screenReceiver);
        // Removing pending callbacks stops a queued update from touching the widget after it is
        // detached.
        handler.removeCallbacks(updateTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only becoming visible triggers a refresh. Hiding the window leaves the tick receiver
        // registered.
        if (visibility == View.VISIBLE) {
            handler.post(updateTask);
        }
    }
}
