/*
 * Weather and clock panel: onFinishInflate finds its child views and wires click listeners, and
 * window callbacks decide when it refreshes. Attaching or becoming visible posts refreshTask on
 * the handler and registers TimeTickReceiver; detaching or going GONE removes the posted task and
 * unregisters it, while ScreenStateReceiver registers again on screen on when visible and
 * unregisters on screen off. Registration flags prevent double registering or unregistering.
 * Condition text and icon come from weather loaded through WidgetWeatherActivity, applied by
 * updateViews on onWeatherUpdated or when WeatherWidgetView.currentWeather is set.
 */
package alpha.td.launchern.lowidget.weather;

import alpha.td.launchern.R;
import alpha.td.launchern.nicewidget.weather.WeatherData;
import alpha.td.launchern.nicewidget.weather.WeatherUpdateListener;
import alpha.td.launchern.nicewidget.weather.WidgetWeatherActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainView extends LinearLayout implements WeatherUpdateListener {
    /**
     * When set, the next onDetachedFromWindow keeps the images and resets the flag, so it covers
     * exactly one detach.
     */
    public static boolean skipNextDetach;
	/**
	 * Static, so one touch listener is shared by every MainView.
	 */
	public final static OnTouchListener touchListener = new TouchListener();
	    private TextView statusView;
	public TextView cityView;
	public TextView weekdayView;
	public TextView temperatureView;
	public TextView conditionView;
	public TextView updatedView;
	public ImageView weatherIcon;
	private ImageView iconView;
	public TextView todayDayView;
	public TextView todayTempView;
	public ImageView todayIcon;
	public TextView tomorrowDayView;
	public TextView tomorrowTempView;
	public ImageView tomorrowIcon;
	public TextView dayAfterDayView;
	public TextView dayAfterTempView;
	public ImageView dayAfterIcon;
	public TextView dayAfterLabelView;
	public TextView dayAfterTempLabel;
	private View infoPanel;
	LinearLayout forecastPanel;
	View progressView;
	/**
	 * Each receiver is created once per view and paired with a flag so register and unregister run
	 * only once per cycle.
	 */
	private final BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);
	private boolean screenReceiverRegistered;
	private final BroadcastReceiver timeReceiver=new TimeTickReceiver(this);
	private boolean timeReceiverRegistered;
	Button retryButton;
	TextView clockView;
	TextView dateView;
	Handler handler;
	WeatherViewUpdater refreshTask;
	Context appContext;
	/**
	 * Shared by all instances and replaced on every formatTime call.
	 */
	private static SimpleDateFormat timeFormat;
	LinearLayout hintPanel;

	public MainView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The constructor's context is kept for formatTime and updateViews; Handler() binds to the
		// constructing thread's looper.
		this.appContext = context;
		this.refreshTask = new WeatherViewUpdater(this);
		this.handler = new Handler();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		this.forecastPanel = (LinearLayout) findViewById(R.id.view_panel_weather_forecast);
		this.progressView = findViewById(R.id.progressBar);
		this.hintPanel = (LinearLayout) findViewById(R.id.tap_to_view);
		this.infoPanel = findViewById(R.id.tap_to_view2);

		this.temperatureView = (TextView) findViewById(R.id.currentTemp);
		this.conditionView = (TextView) findViewById(R.id.currentState);
		this.weatherIcon = (ImageView) findViewById(R.id.currentImg);
		this.statusView = (TextView) findViewById(R.id.txtStatus);
		this.weekdayView = (TextView) findViewById(R.id.currentDay);
		this.updatedView = (TextView) findViewById(R.id.txtUpdated);
		this.retryButton = (Button) findViewById(R.id.retryButton);
		this.iconView = (ImageView) findViewById(2131559338);
		this.cityView = (TextView) findViewById(R.id.imgCurrentCity);
		this.todayIcon = (ImageView) findViewById(R.id.todayIcon);
		this.todayDayView = (TextView) findViewById(R.id.todayName);
		this.todayTempView = (TextView) findViewById(R.id.todayTemp);
		this.tomorrowDayView = (TextView) findViewById(R.id.tomorrowName);
		this.tomorrowIcon = (ImageView) findViewById(R.id.tomorrowIcon);
		this.tomorrowTempView = (TextView) findViewById(R.id.tomorrowTemp);
		this.dayAfterDayView = (TextView) findViewById(R.id.dayAfterTomorrowName);
		this.dayAfterTempView = (TextView) findViewById(R.id.dayAfterTomorrowTemp);
		this.dayAfterIcon = (ImageView) findViewById(R.id.dayAfterTomorrowIcon);
		this.dayAfterLabelView = (TextView) findViewById(R.id.dayAfterTomorrowLabel);
		this.dayAfterTempLabel = (TextView) findViewById(R.id.dayAfterTomorrowTempLabel);

		this.clockView = (TextView) findViewById(R.id.txtCurrentTime);
		// clockView and dateView are used without null checks, so the layout must contain both
		// ids, unlike the optional panels below.
		this.clockView.setText(formatTime(this.appContext));
		this.dateView = (TextView) findViewById(R.id.txtCurrentDate);
		this.dateView.setText(formatDate());

		this.clockView.setOnClickListener(new SettingsClickListener(this));

		if (this.hintPanel != null) {
			this.hintPanel.setOnClickListener(new DetailsClickListener(this));
		}
		if (this.infoPanel != null) {
			this.infoPanel.setOnClickListener(new WeatherActivityClickListener(this));
		}
		if (this.retryButton != null) {
			this.retryButton.setOnClickListener(new UnitToggleClickListener(this));
		}
		if (this.iconView != null) {
			this.iconView.setOnTouchListener(touchListener);
			this.iconView.setOnClickListener(new RefreshClickListener(this));
		}
	}

	/**
	 * Listens for minute ticks, clock changes and time-zone changes, delivered on getHandler(); a
	 * call while registered only builds the filter.
	 */
	final void registerTimeReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.TIME_TICK");
		intentFilter.addAction("android.intent.action.TIME_SET");
		intentFilter.addAction("android.intent.action.TIMEZONE_CHANGED");

		if (!this.timeReceiverRegistered) {
			getContext().registerReceiver(this.timeReceiver,
					intentFilter, null, getHandler());
			this.timeReceiverRegistered = true;
		}
	}

	/**
	 * Does nothing when not registered, so screen off, GONE and detach can each call it.
	 */
	final void unregisterTimeReceiver() {
		if (this.timeReceiverRegistered) {
			getContext().unregisterReceiver(
					this.timeReceiver);
			this.timeReceiverRegistered = false;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Posts one refresh at once on attach, before any time tick arrives.
		if (this.handler != null && this.refreshTask != null) {
			this.handler.post(this.refreshTask);
		}
		registerTimeReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.SCREEN_ON");
		intentFilter.addAction("android.intent.action.SCREEN_OFF");
		// Screen on and off are tracked only while attached, letting ScreenStateReceiver stop
		// ticks while the screen is off.
		if (!this.screenReceiverRegistered) {
			getContext().registerReceiver(this.screenReceiver, intentFilter);
			this.screenReceiverRegistered = true;
		}
		// Shows weather already fetched into WeatherWidgetView.currentWeather, if any.
		refreshIfPending(this.appContext);
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		unregisterTimeReceiver();
		if (this.screenReceiverRegistered) {
			getContext().unregisterReceiver(
					this.screenReceiver);
			this.screenReceiverRegistered = false;
		}
		// Drops a queued refresh so refreshTask does not run on a detached view.
		if (this.handler != null && this.refreshTask != null) {
			this.handler.removeCallbacks(this.refreshTask);
		}
		// Releases image drawables on a normal detach; with skipNextDetach set they are kept and
		// the flag cleared for the following detach.
		if (!skipNextDetach) {
			clearImage(this.weatherIcon);
			clearImage(this.iconView);
			clearImage(this.todayIcon);
			clearImage(this.tomorrowIcon);
			clearImage(this.dayAfterIcon);
			clearImage(this.iconView);
		} else {
			skipNextDetach = false;
		}
	}
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		// Only VISIBLE and GONE are handled: INVISIBLE leaves the refresh and time receiver as
		// they were.
		if (View.VISIBLE == visibility) {
			if (this.refreshTask != null && this.handler != null) {
				this.handler.post(this.refreshTask);
				registerTimeReceiver();
			}
		} else if (View.GONE == visibility) {
			if (this.refreshTask != null && this.handler != null) {
				unregisterTimeReceiver();
				this.handler.removeCallbacks(this.refreshTask);
			}
		}
		super.onWindowVisibilityChanged(visibility);
	}

	/**
	 * Null views are skipped and an exception from one view is swallowed so the remaining views
	 * are still cleared.
	 */
	private static void clearImage(ImageView img) {
		if (img != null) {
			try {
				img.setImageDrawable(null);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Picks HH:mm (00-23) or hh:mm (01-12, no AM/PM marker) from the system 24-hour setting on
	 * every call, so 21:05 shows as 09:05 in 12-hour mode.
	 */
	public static String formatTime(Context context) {
		if (DateFormat.is24HourFormat(context)) {
			timeFormat = new SimpleDateFormat("HH:mm");
		} else {
			timeFormat = new SimpleDateFormat("hh:mm");
		}
		return timeFormat.format(new Date());
	}

	/**
	 * Chinese mainland and Taiwan locales get a weekday-first pattern ending in 日; others get
	 * month, day, then full weekday, such as Mar 05, Tuesday.
	 */
	final String formatDate() {
		if (getContext().getResources().getConfiguration().locale
				.getCountry().equals("CN")
				|| getContext().getResources().getConfiguration().locale
						.getCountry().equals("TW")) {
			return new SimpleDateFormat("E, MMMdd日").format(new Date());
		}
		return new SimpleDateFormat("MMM dd, EEEE").format(new Date());
	}

	public static void fadeIn(View view) {
		// The view slides in from one parent width to the right
		// while fading in over 300 ms.
		TranslateAnimation transAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
		AlphaAnimation alphaAnim = new AlphaAnimation(0, 1.0f);
		AnimationSet as = new AnimationSet(false);
		as.addAnimation(transAnim);
		as.addAnimation(alphaAnim);
		as.setDuration(300);
		as.setStartOffset(0);

		// Made visible before the animation starts, so a hidden view is drawn while sliding.
		view.setVisibility(VISIBLE);
		view.startAnimation(as);
	}
	/**
	 * Checks only that WeatherWidgetView.currentWeather is set; the shown values still come from
	 * the weather updateViews loads.
	 */
	public final void refreshIfPending(Context context) {
		if (WeatherWidgetView.currentWeather != null) {
			updateViews(context);
		}
	}

	@Override
	public final void onWeatherUpdated() {
		updateViews(appContext);
	}

	/**
	 * Sets only condition text and icon; a null result leaves the views untouched, and an icon id
	 * of 0 keeps the old image.
	 */
	public final void updateViews(Context context) {
		WeatherData w = WidgetWeatherActivity.toWeatherData(WidgetWeatherActivity.loadWeather(context));
		if (w != null) {
			String s = w.getConditionText();
			if (this.conditionView != null) {
				this.conditionView.setText(s);
			}
			int resId = w.getIconResId();
			if (resId != 0) {
				if (this.weatherIcon != null) {
					this.weatherIcon.setImageResource(resId);
				}
			}
		}
	}
}
