package alpha.td.launchern.lowidget.clock;

import alpha.td.launchern.launcher.BaseWidgetView;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.provider.AlarmClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The analog clock widget of the home screen (custom widget 8090): a dial and hour, minute and
 * second hands, drawn in the style chosen in ClockSettingActivity. The hands move once a second
 * while the clock is on screen; a tap opens the alarm clock.
 */
public class ClockView extends BaseWidgetView {

    /** The style has no second hand (set by the style in use). */
    static boolean hideSecondHand;

    ImageView dialView;
    ImageView hourHand;
    ImageView minuteHand;
    ImageView secondHand;
    Handler handler = new Handler();
    Runnable updateRunnable = new ClockHandsRunnable(this);
    volatile boolean running;
    int screenWidth;
    int screenHeight;

    private final ClockTickReceiver tickReceiver = new ClockTickReceiver(this);
    private final ScreenStateReceiver screenReceiver = new ScreenStateReceiver(this);
    private final ClockRefreshReceiver refreshReceiver = new ClockRefreshReceiver(this);

    public ClockView(Context context) {
        super(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        dialView = addLayer(context);
        hourHand = addLayer(context);
        minuteHand = addLayer(context);
        secondHand = addLayer(context);
        dialView.setOnClickListener(new ClockDialClickListener(this));
        setOnClickListener(new ClockFaceClickListener(this));
        new ThemeImageLoader(this).run();
        updateRunnable.run();
    }

    /** One square image over the whole widget; the hands turn about its centre. */
    private ImageView addLayer(Context context) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setAdjustViewBounds(true);
        addView(image, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        return image;
    }

    void setHideSecondHand(boolean hide) {
        hideSecondHand = hide;
        secondHand.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
    }

    /** Applies the stored style again (ClockSettingActivity changed it). */
    void updateTheme() {
        handler.post(new ThemeImageLoader(this));
        handler.post(updateRunnable);
    }

    void startTicking() {
        if (running) {
            return;
        }
        running = true;
        new ClockTickThread(this, (byte) 0).start();
    }

    void stopTicking() {
        running = false;
    }

    /** Opens the alarms of the clock app. */
    void onClockClicked() {
        Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No clock app: the tap does nothing.
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = getContext();
        IntentFilter timeFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
        timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
        timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        context.registerReceiver(tickReceiver, timeFilter, Context.RECEIVER_NOT_EXPORTED);
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(screenReceiver, screenFilter, Context.RECEIVER_NOT_EXPORTED);
        context.registerReceiver(refreshReceiver, new IntentFilter("action_clock_view_update"), Context.RECEIVER_NOT_EXPORTED);
        handler.post(updateRunnable);
        startTicking();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTicking();
        Context context = getContext();
        context.unregisterReceiver(tickReceiver);
        context.unregisterReceiver(screenReceiver);
        context.unregisterReceiver(refreshReceiver);
        handler.removeCallbacks(updateRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            handler.post(updateRunnable);
            startTicking();
        } else {
            stopTicking();
        }
    }
}
