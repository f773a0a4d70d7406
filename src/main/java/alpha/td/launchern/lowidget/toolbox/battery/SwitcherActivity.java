/*
 * Shows a list of system toggles whose state is read from the system and written back through the
 * setters here. onCreate fills items in a fixed index order, reads every state once with
 * refreshState, and then sets the adapter and ToggleClickListener. The update and set methods
 * address rows by those indexes and cast rows 2, 3 and 4 to ModeItem. Receivers and content
 * observers are registered in onCreate and released in onDestroy, and refreshList hands redraws to
 * RefreshHandler as message 1. Writes to system settings go through writeSetting, which opens the
 * permission screen when a write is refused.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

import alpha.td.launchern.R;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.ListView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Quick switcher opened from the battery screen: one row per setting, in the order
 * ToggleClickListener handles them (0 Wi-Fi, 1 mobile data, 2 ringer, 3 brightness, 4 screen
 * timeout, 5 sync, 6 auto-rotate, 7 location, 8 Bluetooth, 9 airplane mode, 10 hotspot). The rows
 * follow changes made elsewhere through the receivers and observers registered here.
 */
public class SwitcherActivity extends Activity {

	/** Screen-off timeouts the timeout row cycles through, in milliseconds. */
	private static final int[] TIMEOUTS = {15000, 30000, 60000, 120000, 300000, 600000};

	/**
	 * The index order is fixed by the adds in onCreate, and every get(n) in this class depends on
	 * it. Inserting a row shifts every index after it, and rows 2, 3 and 4 must stay ModeItem or
	 * the casts throw ClassCastException.
	 */
	final List<SwitcherItem> items = new ArrayList<SwitcherItem>();
	SwitcherAdapter adapter;
	LocationManager locationManager;
	/**
	 * Ordered as AudioManager's ringer modes: 0 silent, 1 vibrate, 2 normal.
	 */
	final int[] ringerIcons = {R.drawable.switcher_ringer_silent, R.drawable.switcher_ringer_vibrate,
			R.drawable.switcher_ringer_normal};
	/**
	 * One icon per entry of brightnessLevels, so both arrays keep four entries.
	 */
	final int[] brightnessIcons = {R.drawable.switcher_brightness_1, R.drawable.switcher_brightness_2,
			R.drawable.switcher_brightness_3, R.drawable.switcher_brightness_4};
	/** Screen brightness (0..255) of each brightness step. */
	final int[] brightnessLevels = {30, 100, 180, 255};
	/**
	 * One icon per entry of TIMEOUTS, so the two arrays must keep the same length.
	 */
	final int[] cycleIcons = {R.drawable.switcher_timeout_1, R.drawable.switcher_timeout_2,
			R.drawable.switcher_timeout_3, R.drawable.switcher_timeout_4, R.drawable.switcher_timeout_5,
			R.drawable.switcher_timeout_6};
	/**
	 * Kept as fields so that onDestroy unregisters the very instances that onCreate registered.
	 */
	private RefreshHandler handler;
	private NetworkReceiver networkReceiver;
	private BluetoothStateReceiver bluetoothReceiver;
	private RingerModeReceiver ringerReceiver;
	private AirplaneObserver airplaneObserver;
	private GpsObserver gpsObserver;
	private ModeObserver modeObserver;
	private SettingsObserver settingsObserver;
	private RefreshObserver refreshObserver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.toolbox_switcher);
		// Must be set before refreshState, which reads it for the location row.
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Created before the observers that take it and before any refreshList call.
		handler = new RefreshHandler(this);

		items.add(new SwitcherItem(this, getResources().getDrawable(R.drawable.switcher_row_wifi), getString(R.string.toolbox_switch_wifi), false));
		items.add(new SwitcherItem(this, getResources().getDrawable(R.drawable.switcher_row_data), getString(R.string.toolbox_switch_data), false));
		items.add(new ModeItem(this, getResources().getDrawable(R.drawable.switcher_row_ringer), getString(R.string.toolbox_switch_ringer)));
		items.add(new ModeItem(this, getResources().getDrawable(R.drawable.switcher_row_brightness), getString(R.string.toolbox_switch_brightness)));
		items.add(new ModeItem(this, getResources().getDrawable(R.drawable.switcher_row_timeout), getString(R.string.toolbox_switch_timeout)));
		items.add(new SwitcherItem(this, getResources().getDrawable(R.drawable.switcher_row_sync), getString(R.string.toolbox_switch_sync), false));
		items.add(new SwitcherItem(this, getResources().getDrawable(R.drawable.switcher_row_rotation), getString(R.string.toolbox_switch_rotation), false));
		items.add(new SwitcherItem(this, getResources().getDrawable(R.drawable.switcher_row_location), getString(R.string.toolbox_switch_location), false));
		items.add(new SwitcherItem(this, getResources().getDrawable(R.drawable.switcher_row_bluetooth), getString(R.string.toolbox_switch_bluetooth), false));
		items.add(new SwitcherItem(this, getResources().getDrawable(R.drawable.switcher_row_airplane), getString(R.string.toolbox_switch_airplane), false));
		items.add(new SwitcherItem(this, getResources().getDrawable(R.drawable.switcher_row_hotspot), getString(R.string.toolbox_switch_hotspot), false));
		// Runs before the adapter exists, so the first draw already shows the system's state. All
		// eleven items must be added before this call.
		refreshState(this);

		ListView listView = new ListView(this);
		adapter = new SwitcherAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ToggleClickListener(this));
		setContentView(listView);

		networkReceiver = new NetworkReceiver(this);
		IntentFilter networkFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		// Wi-Fi state and connectivity changes share one receiver.
		networkFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		registerReceiver(networkReceiver, networkFilter);
		bluetoothReceiver = new BluetoothStateReceiver(this);
		registerReceiver(bluetoothReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
		ringerReceiver = new RingerModeReceiver(this);
		registerReceiver(ringerReceiver, new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));

		ContentResolver resolver = getContentResolver();
		airplaneObserver = new AirplaneObserver(this);
		resolver.registerContentObserver(Settings.Global.getUriFor(Settings.Global.AIRPLANE_MODE_ON), false, airplaneObserver);
		gpsObserver = new GpsObserver(this);
		resolver.registerContentObserver(Settings.Secure.getUriFor(Settings.Secure.LOCATION_MODE), false, gpsObserver);
		modeObserver = new ModeObserver(this);
		resolver.registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), false, modeObserver);
		// One SettingsObserver instance watches both the timeout setting and the auto-rotate
		// setting.
		settingsObserver = new SettingsObserver(this, handler);
		resolver.registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_OFF_TIMEOUT), false, settingsObserver);
		resolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, settingsObserver);
		refreshObserver = new RefreshObserver(this, handler);
		// Mobile data is named here by its key string; updateNetworkState reads the same key as
		// its fallback.
		resolver.registerContentObserver(Settings.Global.getUriFor("mobile_data"), false, refreshObserver);
	}

	@Override
	protected void onDestroy() {
		// Releases each receiver and observer registered in onCreate. unregisterReceiver throws
		// IllegalArgumentException for a receiver that is not registered, so the registrations and
		// these calls must stay in step.
		unregisterReceiver(networkReceiver);
		unregisterReceiver(bluetoothReceiver);
		unregisterReceiver(ringerReceiver);
		ContentResolver resolver = getContentResolver();
		resolver.unregisterContentObserver(airplaneObserver);
		resolver.unregisterContentObserver(gpsObserver);
		resolver.unregisterContentObserver(modeObserver);
		resolver.unregisterContentObserver(settingsObserver);
		resolver.unregisterContentObserver(refreshObserver);
		super.onDestroy();
	}

	/** Redraws the list on the main thread (observers may call from any thread). */
	void refreshList() {
		handler.sendEmptyMessage(1);
	}

	/** Reads every row's state from the system. */
	void refreshState(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		// A missing Wi-Fi service counts as off.
		items.get(0).enabled = wifi != null && wifi.isWifiEnabled();
		updateNetworkState();
		AudioManager audio = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		((ModeItem) items.get(2)).ringerMode = audio.getRingerMode();
		updateModeState();
		updateSettings();
		items.get(5).enabled = ContentResolver.getMasterSyncAutomatically();
		// The location row reflects only the GPS provider, even though gpsObserver watches the
		// location mode setting.
		items.get(7).enabled = locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		// getDefaultAdapter returns null on a device without Bluetooth, and that counts as off.
		items.get(8).enabled = bluetooth != null && bluetooth.isEnabled();
		updateAirplaneState();
		items.get(10).enabled = isHotspotEnabled();
	}

	void updateAirplaneState() {
		// A missing setting reads as 0, which means off.
		items.get(9).enabled = Settings.Global.getInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
	}

	/** The brightness row shows the step nearest to the screen brightness. */
	void updateModeState() {
		// If the setting is missing, 180 (step 2) is assumed.
		int brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightnessLevels[2]);
		int nearest = 0;
		for (int i = 1; i < brightnessLevels.length; i++) {
			// The strict less-than keeps the lower step on a tie. Brightness 140 is 40 away from
			// both 100 and 180, so step 1 is chosen.
			if (Math.abs(brightnessLevels[i] - brightness) < Math.abs(brightnessLevels[nearest] - brightness)) {
				nearest = i;
			}
		}
		((ModeItem) items.get(3)).modeIndex = nearest;
	}

	/** Mobile data row: the data setting, read through the connectivity service. */
	void updateNetworkState() {
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			// getMobileDataEnabled is looked up on the connectivity service by reflection. If the
			// method is absent, the call is refused, or it returns null (the unboxing then
			// throws), the catch reads the global mobile_data setting instead, where 1 means on.
			Method method = connectivity.getClass().getMethod("getMobileDataEnabled");
			items.get(1).enabled = (Boolean) method.invoke(connectivity);
		} catch (Exception e) {
			items.get(1).enabled = Settings.Global.getInt(getContentResolver(), "mobile_data", 0) == 1;
		}
	}

	/** Rows kept in system settings: the screen timeout step and auto-rotation. */
	void updateSettings() {
		// When the setting is unset, 30000 ms (step 1) is assumed.
		int timeout = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, TIMEOUTS[1]);
		ModeItem cycle = (ModeItem) items.get(4);
		for (int i = 0; i < TIMEOUTS.length; i++) {
			// Only an exact match moves the step: 60000 gives step 2, while a timeout not in
			// TIMEOUTS, such as 45000, leaves cycleIndex as it was.
			if (TIMEOUTS[i] == timeout) {
				cycle.cycleIndex = i;
			}
		}
		items.get(6).enabled = Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
	}

	/** Only system apps may switch airplane mode: otherwise its settings screen opens. */
	void setAirplaneModeEnabled(boolean enabled) {
		try {
			// The broadcast below is sent only if this write did not throw.
			Settings.Global.putInt(getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, enabled ? 1 : 0);
			Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
			intent.putExtra("state", enabled);
			sendBroadcast(intent);
		} catch (SecurityException e) {
			openSettings(Settings.ACTION_AIRPLANE_MODE_SETTINGS, null);
		}
	}

	/** Sets a manual screen brightness, for this window at once and for the system. */
	void setBrightness(int level, Context context) {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Window brightness is a 0..1 fraction, so level 180 becomes about 0.71. It takes effect
		// for this window even when the system writes below fail.
		params.screenBrightness = level / 255f;
		getWindow().setAttributes(params);
		// The mode is switched to manual first. If that write fails, the level is not written, so
		// the write-settings screen opens at most once per call.
		if (!writeSetting(Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)) {
			return;
		}
		writeSetting(Settings.System.SCREEN_BRIGHTNESS, level);
	}

	/** Turns the Wi-Fi hotspot on or off; false when the system does not let this app do it. */
	boolean setHotspotEnabled(boolean enabled) {
		WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		try {
			// setWifiApEnabled is found by reflection and called with a null configuration. A
			// missing method, a refused call or a null result all end in false.
			Method method = wifi.getClass().getMethod("setWifiApEnabled",
					android.net.wifi.WifiConfiguration.class, boolean.class);
			return (Boolean) method.invoke(wifi, null, enabled);
		} catch (Exception e) {
			return false;
		}
	}

	private boolean isHotspotEnabled() {
		WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		try {
			// Uses the same reflection path; any failure reads as off.
			return (Boolean) wifi.getClass().getMethod("isWifiApEnabled").invoke(wifi);
		} catch (Exception e) {
			return false;
		}
	}

	/** Screen-off timeout of the given step (15 s, 30 s, 1, 2, 5, 10 min). */
	void applyCycleIndex(int index) {
		// index must be 0..5, within TIMEOUTS. For example, 3 writes 120000 ms.
		writeSetting(Settings.System.SCREEN_OFF_TIMEOUT, TIMEOUTS[index]);
	}

	static void setSyncEnabled(boolean enabled) {
		// Switches the account-wide automatic sync that row 5 reads.
		ContentResolver.setMasterSyncAutomatically(enabled);
	}

	/** Writes a system setting; without the permission the screen that grants it opens. */
	private boolean writeSetting(String name, int value) {
		try {
			// Returns putInt's own result. A SecurityException instead opens this app's entry in
			// the write-settings screen and returns false.
			return Settings.System.putInt(getContentResolver(), name, value);
		} catch (SecurityException e) {
			openSettings(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.fromParts("package", getPackageName(), null));
			return false;
		}
	}

	private void openSettings(String action, Uri data) {
		try {
			// Failures such as no activity handling the action are swallowed, so the setting
			// simply stays as it was.
			startActivity(new Intent(action, data));
		} catch (Exception e) {
		}
	}
}
