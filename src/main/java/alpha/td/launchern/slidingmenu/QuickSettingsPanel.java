/*
 * Builds a row of quick setting toggles for vibrate, mobile data, ringer mode, brightness and
 * airplane mode, shows each one's current system state, and changes that state on click. The
 * constructor inflates the layout, reads every state, attaches listeners and registers the
 * receivers and the brightness observer. These call back into the package-private fields and
 * methods here to keep the toggles current, and unregisterReceivers undoes the registrations.
 * Brightness and ringer mode are cycled through fixed levels held in parallel arrays, and clicked
 * brightness levels go out as broadcasts.
 */
package alpha.td.launchern.slidingmenu;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.data.FontHelper;
import alpha.td.launchern.launcher.util.PremiumChecker;
import alpha.td.launchern.launcher.util.Slog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

public final class QuickSettingsPanel extends LinearLayout
		implements
			View.OnClickListener,
			View.OnLongClickListener {

	Context context;
	/**
	 * vibrateToggle, mobileDataToggle and airplaneToggle use their selected state as on/off.
	 */
	LinearLayout vibrateToggle;
	LinearLayout mobileDataToggle;
	private LinearLayout ringerRow;
	private LinearLayout brightnessRow;
	LinearLayout airplaneToggle;
	private ImageView ringerIcon;
	private ImageView brightnessIcon;
	private TextView vibrateLabel;
	private TextView mobileDataLabel;
	private TextView ringerLabel;
	private TextView brightnessLabel;
	private TextView airplaneLabel;

	/**
	 * Index into brightnessIcons and brightnessValues, 0 to 3; set by applyBrightness and stepped
	 * by clicks.
	 */
	int brightnessLevel = 0;
	private int[] brightnessIcons = new int[]{2130838127,
			2130838128, 2130838126,
			2130838125};
	/**
	 * Values sent for levels 0 to 2 are 64, 128 and 192; the last level sends -1, which
	 * applyScreenBrightness handles on its own branch.
	 */
	private int[] brightnessValues = new int[]{32 * 2, 64 * 2, 96 * 2, -1};
	/**
	 * Index into ringerIcons and ringerLabels, 0 to 2, kept current by RingerModeReceiver.
	 */
	int ringerModeIndex = 0;
	private int[] ringerIcons = new int[]{2130838138,
			2130838140, 2130838139};
	private int[] ringerLabels = new int[]{2131624288,
			2131624289, 2131624290};

	// quick settings functionalities events
	private BroadcastReceiver ringerReceiver = new RingerModeReceiver(this);
	private BroadcastReceiver airplaneReceiver = new AirplaneModeReceiver(this);
	private ContentObserver brightnessObserver;
	private BroadcastReceiver connectivityReceiver;
	private View rootView;
	private Handler handler;

	public QuickSettingsPanel(final Context context, final Handler handler) {
		super(context);
		// The observer gets a Handler bound to the constructing thread, so brightness changes are
		// delivered on that thread.
		this.brightnessObserver = new BrightnessObserver(this, new Handler());
		this.connectivityReceiver = new NetworkStateReceiver(this);
		this.context = context;
		this.handler = handler;
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated into this layout itself, so the toggles become children of the panel.
		this.rootView = inflater.inflate(2130968851, this);
		this.vibrateToggle = (LinearLayout) this.rootView
				.findViewById(R.id.toggle_vibrate);
		this.mobileDataToggle = (LinearLayout) this.rootView
				.findViewById(R.id.toggle_mobiledata);
		this.ringerRow = (LinearLayout) this.rootView
				.findViewById(R.id.toggle_ringermode);
		this.brightnessRow = (LinearLayout) this.rootView
				.findViewById(R.id.toggle_brightness);
		this.airplaneToggle = (LinearLayout) this.rootView
				.findViewById(R.id.toggle_airplanemode);

		this.ringerIcon = (ImageView) this.rootView
				.findViewById(R.id.icon_ringermode);
		this.brightnessIcon = (ImageView) this.rootView
				.findViewById(R.id.icon_brightness);
		this.vibrateLabel = (TextView) this.rootView
				.findViewById(R.id.label_vibrate);
		this.mobileDataLabel = (TextView) this.rootView
				.findViewById(R.id.label_mobiledata);
		this.ringerLabel = (TextView) this.rootView
				.findViewById(R.id.label_ringermode);
		this.brightnessLabel = (TextView) this.rootView
				.findViewById(R.id.label_brightness);
		this.airplaneLabel = (TextView) this.rootView
				.findViewById(R.id.label_airplanemode);
		// A null typeface keeps the labels' default font.
		Typeface mTypeFace = FontHelper
				.getTypeface(this.context);
		if (mTypeFace != null) {
			int style = FontHelper
					.getTypefaceStyle(this.context);
			this.vibrateLabel.setTypeface(mTypeFace, style);
			this.mobileDataLabel.setTypeface(mTypeFace, style);
			this.ringerLabel.setTypeface(mTypeFace, style);
			this.brightnessLabel.setTypeface(mTypeFace, style);
			this.airplaneLabel.setTypeface(mTypeFace, style);
		}
		// Each state is read in its own try block so one failing read leaves the others and the
		// listener setup below unaffected.
		try {
			this.mobileDataToggle.setSelected(PremiumChecker
					.isMobileDataOn(this.context));
		} catch (Exception e) {
		}
		try {
			this.vibrateToggle.setSelected(PremiumChecker
					.isVibrateOn(this.context));
		} catch (Exception e) {
		}
		try {
			this.ringerModeIndex = PremiumChecker
					.getRingerModeIndex(this.context);
			// false redraws the row without writing the mode back to the system.
			updateRingerMode(this.ringerModeIndex, false);
		} catch (Exception e) {
		}
		try {
			applyBrightness(PremiumChecker
					.getScreenBrightness(this.context));
			this.brightnessLabel.setSelected(true);
		} catch (Exception e) {
		}
		try {
			this.airplaneToggle.setSelected(PremiumChecker
					.isAirplaneModeOn(this.context));
		} catch (Exception e) {
		}
		this.vibrateToggle.setOnClickListener(this);
		this.ringerRow.setOnClickListener(this);
		this.brightnessRow.setOnClickListener(this);
		this.airplaneToggle.setOnClickListener(this);
		this.mobileDataToggle.setOnClickListener(this);
		this.vibrateToggle.setOnLongClickListener(this);

		// broadcast receivers
		this.context.registerReceiver(this.ringerReceiver, new IntentFilter(
				AudioManager.RINGER_MODE_CHANGED_ACTION));
		this.context.registerReceiver(this.airplaneReceiver,
				new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED));
		// Both the brightness value and its mode are watched with descendants included, so either
		// change reaches applyBrightness.
		this.context.getContentResolver().registerContentObserver(
				Settings.System.getUriFor("screen_brightness"),
				true, this.brightnessObserver);
		this.context.getContentResolver().registerContentObserver(
				Settings.System.getUriFor("screen_brightness_mode"),
				true, this.brightnessObserver);
		this.context.registerReceiver(this.connectivityReceiver, new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/**
	 * Undoes the registrations made in the constructor.
	 */
	public final void unregisterReceivers() {
		if (this.ringerReceiver != null) {
			this.context.unregisterReceiver(this.ringerReceiver);
		}
		if (this.airplaneReceiver != null) {
			this.context.unregisterReceiver(this.airplaneReceiver);
		}
		if (this.brightnessObserver != null) {
			this.context.getContentResolver().unregisterContentObserver(
					this.brightnessObserver);
			this.brightnessObserver = null;
		}
		if (this.connectivityReceiver != null) {
			this.context.unregisterReceiver(this.connectivityReceiver);
		}
	}

	@Override
	public final void onClick(final View v) {
		if (v == this.airplaneToggle) {
			// Below API 17 the setting is written directly and the toggle flipped at once; from 17
			// on the switch is delegated and the toggle is only refreshed later, when
			// AirplaneModeReceiver gets the change broadcast.
			if (Build.VERSION.SDK_INT < 17) {
				final boolean isEnabled = this.airplaneToggle.isSelected();
				PremiumChecker.setAirplaneMode(this.context,
						!isEnabled);
				this.airplaneToggle.setSelected(!isEnabled);
			} else {
				PremiumChecker.switchAirplaneMode(this.context);
				postUpdate();
			}
		}
		if (v == this.vibrateToggle) {
			try {
				final boolean isEnabled = this.vibrateToggle.isSelected();
				PremiumChecker.setVibrate(this.context,
						!isEnabled);
				this.vibrateToggle.setSelected(!isEnabled);
			} catch (Exception e) {
			}
		}
		if (v == this.ringerRow) {
			// Cycles 0, 1, 2, then back to 0: at the last index it resets to -1 so the increment
			// lands on 0.
			if (this.ringerModeIndex >= this.ringerIcons.length - 1) {
				this.ringerModeIndex = -1;
			}
			this.ringerModeIndex++;
			updateRingerMode(this.ringerModeIndex, true);
		}
		if (v == this.brightnessRow) {
			// Same wrap over four levels, so 3 goes to 0.
			if (this.brightnessLevel >= this.brightnessIcons.length - 1) {
				this.brightnessLevel = -1;
			}
			this.brightnessLevel++;
			setBrightnessLevel(this.brightnessLevel, true);
		}
		if (v == this.mobileDataToggle) {
			final TelephonyManager telephony = (TelephonyManager) this.context
					.getSystemService(Context.TELEPHONY_SERVICE);
			final String tmpname = telephony.getNetworkOperatorName();
			// With no operator name reported, the click does nothing and the toggle keeps its
			// state.
			if (tmpname == null || tmpname.length() == 0) {
			} else {
				final boolean isEnabled = this.mobileDataToggle.isSelected();
				PremiumChecker.setMobileData(this.context,
						!isEnabled);
				this.mobileDataToggle.setSelected(!isEnabled);
			}
		}
	}

	/**
	 * Asks the owner's handler to refresh; without a handler nothing happens.
	 */
	private void postUpdate() {
		if (this.handler != null) {
			this.handler.obtainMessage(4097)
					.sendToTarget();
		}
	}

	/**
	 * Called with the system brightness from the constructor and BrightnessObserver. It
	 * rebroadcasts the value, then picks a level so the icon matches: up to 96 gives 0, up to 160
	 * gives 1, above that gives 2, and any negative value gives 3. So 64, 128 and 192 map back to
	 * levels 0, 1 and 2, the levels that send them.
	 */
	final void applyBrightness(final int val) {
		Slog.log("brightness", "brightness2_1: " + val);

		final Intent i = new Intent("alpha.td.launchern.ACTION_TOUCHER_BY_UPDATA_BRIGHTNESS");
		i.putExtra("extra_change_brightness_progress", val);
		this.context.sendBroadcast(i);

		if (val < 0) {
			this.brightnessLevel = 3;
		} else if (val <= 32 * 3) {
			this.brightnessLevel = 0;
		} else if (val <= 64 * 2.5) {
			this.brightnessLevel = 1;
		} else if (val > 64 * 2.5) {
			this.brightnessLevel = 2;
		}
		Slog.log("brightness", "brightness2_3: " + this.brightnessLevel);
		// false updates only the icon, so reacting to a system change does not send a new change.
		setBrightnessLevel(this.brightnessLevel, false);
	}

	/**
	 * brightnessLevel must be 0 to 3, as it indexes both arrays.
	 */
	private void setBrightnessLevel(final int brightnessLevel,
			final boolean applyToSystem) {
		Slog.log("brightness", "brightness3_1: " + brightnessLevel
				+ "brightness3_2: " + applyToSystem);
		this.brightnessIcon.setImageResource(this.brightnessIcons[brightnessLevel]);
		// When true, sends the level's value, for example 128 for level 1, in a change broadcast.
		if (applyToSystem) {
			Slog.log("brightness", "brightness3_2");
			final Intent i = new Intent(
					"alpha.td.launchern.ACTION_TOUCHER_CHANGE_BRIGHTNESS");
			i.putExtra("extra_change_brightness_progress",
					this.brightnessValues[brightnessLevel]);
			this.context.sendBroadcast(i);
		}
	}

	/**
	 * For any value but -1 it also sets the activity window's brightness to val/255 (128 gives
	 * about 0.502), so mContext must be an Activity unless skipWindowBrightness returns true; the
	 * system setting is then written with false. For -1 the window is left alone and the setting
	 * is written with true. Failures are reported to the analytics tracker, not thrown.
	 */
	public static void applyScreenBrightness(final int val, final Context mContext) {
		Slog.log("brightness", "brightness4_1: " + val);
		if (val != -1) {
			if (!PremiumChecker.skipWindowBrightness()) {
				final android.view.WindowManager.LayoutParams lp = ((Activity) mContext)
						.getWindow().getAttributes();
				lp.screenBrightness = ((float) ((double) val / 255.0));
				((Activity) mContext).getWindow().setAttributes(lp);
			}
			try {
				Slog.log("brightness", "brightness4_2");
				PremiumChecker
						.setScreenBrightness(mContext.getContentResolver(), val,
								false);
			} catch (Exception h) {
				Slog.log("brightness", "brightness4_3");
				EasyTracker.getTracker().trackException(h.getMessage(),
						false);
			}
		} else {
			try {
				Slog.log("brightness", "brightness4_4");
				PremiumChecker
						.setScreenBrightness(mContext.getContentResolver(), val,
								true);
			} catch (Exception h) {
				Slog.log("brightness", "brightness4_5");
				EasyTracker.getTracker().trackException(h.getMessage(),
						false);
			}
		}
	}

	/**
	 * Window only: scales 0 to 255 onto 0.0 to 1.0, so 255 gives 1.0, and leaves the system
	 * setting untouched; ctx must be an Activity unless window brightness is skipped.
	 */
	public static void setWindowBrightness(final int brightness, final Context ctx) {
		if (!PremiumChecker.skipWindowBrightness()) {
			final Window mWindow = ((Activity) ctx).getWindow();
			final WindowManager.LayoutParams localLayoutParams = mWindow.getAttributes();
			float f = brightness / 255.0F;
			localLayoutParams.screenBrightness = f;
			Slog.log("brightness", "brightness2_2: " + f);
			mWindow.setAttributes(localLayoutParams);
		}
	}

	@Override
	public final boolean onLongClick(final View v) {
		if (v == this.vibrateToggle) {
			PremiumChecker.handleVibrateLongPress(this.context);
			postUpdate();
		}
		// Returning false leaves the long press unconsumed, so a click may still follow.
		return false;
	}

	/**
	 * Negative modes are ignored. Mode 0 clears the label's selected state and other modes set it.
	 * When showToast is true the index is converted and written to the system ringer; the
	 * constructor and the receiver pass false, so they only redraw.
	 */
	void updateRingerMode(final int mode, final boolean showToast) {
		if (mode >= 0) {
			this.ringerIcon.setImageResource(this.ringerIcons[mode]);
			this.ringerLabel.setText(this.ringerLabels[mode]);
			if (mode == 0) {
				this.ringerLabel.setSelected(false);
			} else {
				this.ringerLabel.setSelected(true);
			}
			if (showToast) {
				final int modeToSet = PremiumChecker.ringerIndexToMode(mode);
				PremiumChecker.setRingerMode(
						this.context, modeToSet);
			}
		}
	}

}
