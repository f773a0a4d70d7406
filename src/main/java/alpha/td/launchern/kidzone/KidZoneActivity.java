/*
 * Runs the Kid Zone screen and turns the lock on and off. While unlocked, onCreate registers the
 * time-up receiver and records the Wi-Fi connection and mobile-data states. While locked, onStart
 * starts KidZoneService and applies the saved internet and airplane settings; otherwise it shows a
 * startup notice. Starting or stopping the lock goes through showVerifyDialog, which checks the
 * lock pattern and then runs a callback. Static helpers let those callbacks and listeners reach
 * this activity's private state, and the restarted flag makes onStart skip setup after
 * onNewIntent.
 */
package alpha.td.launchern.kidzone;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.dialog.LauncherDialog;
import alpha.td.launchern.launcher.locker.ChooseLockPattern;
import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import com.tracking.analytics.ActivityTracker;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Field;

public class KidZoneActivity extends Activity {
	/**
	 * Read by onResume, which shows the exit dialog whenever this view is visible.
	 */
	View unlockView;
	private AppListView appList;
	/**
	 * Set by onNewIntent and cleared only by onKidZoneStarted; while it is true, onStart does
	 * nothing beyond the superclass call.
	 */
	private boolean restarted;
	/**
	 * True once the airplane state has been synced for this lock period, or when the activity
	 * opened already locked. This makes onStart sync at most once before it switches airplane mode
	 * on.
	 */
	private boolean airplaneSaved;
	private BroadcastReceiver timesUpReceiver;

	public static void start(Context ctx) {
		Intent intent = new Intent(ctx, KidZoneActivity.class);
		// The flag is required because callers such as KidZoneService are not activities.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kidzone_layout);
		IntentFilter localIntentFilter = new IntentFilter(
				"alpha.td.launchern.kidszone.ACTION_TIMES_UP");
		timesUpReceiver = new ActivityShowReceiver(this);
		// Not exported, so only broadcasts from inside this app reach the receiver.
		registerReceiver(timesUpReceiver, localIntentFilter, Context.RECEIVER_NOT_EXPORTED);
		appList = (AppListView) findViewById(R.id.apps_view);
		unlockView = findViewById(R.id.lock_button);
		unlockView.setOnClickListener(new LockClickListener(this));
		if (!SettingsPrefs.isLocked(this)) {
			boolean wifiConnected = ((ConnectivityManager) getSystemService("connectivity")).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
			getSharedPreferences("Kids_Zone", Context.MODE_MULTI_PROCESS).edit().putBoolean("key_wifi_is_enable", wifiConnected).commit();
			getSharedPreferences("Kids_Zone", Context.MODE_MULTI_PROCESS).edit().putBoolean("key_gprs_is_enable", NetworkSettings.isMobileDataEnabled(this)).commit();
			// The airplane setting is synced now, while the radios are still in their unlocked
			// state.
			if (getSharedPreferences("Kids_Zone", Context.MODE_MULTI_PROCESS).getBoolean("air_plane_mode", false)) {
				NetworkSettings.syncAirplaneModePref(this);
			}
		} else {
			airplaneSaved = true;
		}
		// Pretend there is no hardware menu key so the overflow menu button is shown
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field f = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if (f != null) {
				f.setAccessible(true);
				f.setBoolean(config, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void onPause() {
		super.onPause();
		ActivityTracker.pause(this);
	}

	protected void onNewIntent(Intent paramIntent) {
		setIntent(paramIntent);
		restarted = true;
		super.onNewIntent(paramIntent);
	}

	public boolean onCreateOptionsMenu(Menu paramMenu) {
		getMenuInflater().inflate(R.menu.kidzone, paramMenu);
		return super.onCreateOptionsMenu(paramMenu);
	}

	public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
		switch (paramMenuItem.getItemId()) {
		default:
			break;
		case R.id.menu_start_lock:
			// Both lock actions first require the lock pattern; the callback runs only after a
			// successful check.
			showVerifyDialog(new StartCallback(this));
			break;
		case R.id.menu_stop_lock:
			showVerifyDialog(new StopServiceCallback(this));
			break;
		}
		return super.onOptionsItemSelected(paramMenuItem);
	}

	protected void onStart() {
		super.onStart();
		if (!restarted) {
			boolean isLocked = SettingsPrefs.isLocked(this);
			if (isLocked) {
				showFirstRunDialog(false);
				KidZoneService.start(this);
				SharedPreferences localSharedPreferences = getSharedPreferences("Kids_Zone", Context.MODE_MULTI_PROCESS);
				// The setting is stored as a string. "0" turns both radios off, "1" turns both on,
				// and "2" keeps Wi-Fi only. Any other number leaves the radios unchanged, and a
				// non-number throws.
				switch (Integer.parseInt(localSharedPreferences.getString("config_internet", "0"))) {
				case 0:
					NetworkSettings.setWifiEnabled2(this, false);
					NetworkSettings.setMobileDataEnabled(this, false);
					break;
				case 1:
					NetworkSettings.setWifiEnabled2(this, true);
					NetworkSettings.setMobileDataEnabled(this, true);
					break;
				case 2:
					NetworkSettings.setWifiEnabled2(this, true);
					NetworkSettings.setMobileDataEnabled(this, false);
					break;
				}
				// The sync runs before airplane mode is forced on, so it sees the state from
				// before the lock.
				if (localSharedPreferences.getBoolean("air_plane_mode", false)) {
					if (!airplaneSaved) {
						NetworkSettings.syncAirplaneModePref(this);
						airplaneSaved = true;
					}
					NetworkSettings.setAirplaneMode(this, true);
				}
				// A lock with no chosen apps, after the first run, forces the first-run dialog
				// again.
				if (getSharedPreferences("Kids_Zone", Context.MODE_MULTI_PROCESS).getString(
						"key_applist_selected", "").equals("")
						&& !localSharedPreferences.getBoolean("key_first_running", true)) {
					showFirstRunDialog(true);
				}
			} else {
				// When unlocked, the notice's confirm listener decides what happens next.
				LauncherDialog dialog = new LauncherDialog(this);
				dialog.setTitle(R.string.app_name);
				dialog.setMessage(R.string.kids_zone_startup_notice);
				dialog.setPositiveButton(new ConfirmClickListener(this,
						dialog));
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}
		}
	}

	protected void onDestroy() {
		// Null only if onCreate did not get as far as registering the receiver.
		if (timesUpReceiver != null) {
			unregisterReceiver(timesUpReceiver);
		}
		super.onDestroy();
	}

	private void showFirstRunDialog(boolean paramBoolean) {
		SharedPreferences localSharedPreferences = getSharedPreferences(
				"Kids_Zone", Context.MODE_MULTI_PROCESS);
		// key_first_running counts as true when it is absent, so a fresh install always gets the
		// dialog.
		if ((localSharedPreferences.getBoolean("key_first_running", true))
				|| (paramBoolean)) {
			LauncherDialog dialog = new LauncherDialog(this);
			dialog.setTitle(R.string.first_run_title);
			dialog.setMessage(R.string.first_run_text);
			dialog.setPositiveButton(new FirstRunDismissListener(this,
					localSharedPreferences, dialog));
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}

	static void restoreNetworkState(KidZoneActivity activity) {
		NetworkSettings.setMobileDataEnabled(activity, NetworkSettings.isGprsEnabled(activity));
		NetworkSettings.setWifiEnabled2(activity, NetworkSettings.isWifiEnabled(activity));
		// Airplane mode is restored only when the airplane option is on, using
		// key_airplane_is_enable, which defaults to false.
		if (activity.getSharedPreferences("Kids_Zone", Context.MODE_MULTI_PROCESS).getBoolean("air_plane_mode", false)) {
			NetworkSettings.setAirplaneMode(activity,
					activity.getSharedPreferences("Kids_Zone", Context.MODE_MULTI_PROCESS).getBoolean("key_airplane_is_enable", false));
		}
	}

	static void enableAllNetworks(KidZoneActivity activity) {
		NetworkSettings.setMobileDataEnabled(activity, true);
		NetworkSettings.setWifiEnabled2(activity, true);
	}

	static void finishKidZone(KidZoneActivity activity) {
		activity.sendBroadcast(new Intent("alpha.td.launchern.ACTION_KIDZONE_FINISH"));
		// Killing the process ends this app right after the broadcast is sent, so nothing after
		// this call runs.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * The lock is on from here; the next onStart applies it (service, network, airplane mode),
	 * also when the service brought this activity back before.
	 */
	static void onKidZoneStarted(KidZoneActivity activity) {
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("pref_kidzone_locked", true).commit();
		activity.restarted = false;
		activity.airplaneSaved = false;
	}

	/** The service is already stopped; the radios go back to the state saved in onCreate. */
	static void onKidZoneStopped(KidZoneActivity activity) {
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("pref_kidzone_locked", false).commit();
		restoreNetworkState(activity);
	}

	static void refreshViews(KidZoneActivity activity) {
		activity.appList.refresh();
	}

	static void requestVerification(KidZoneActivity activity, VerifyCallback callback) {
		activity.showVerifyDialog(callback);
	}

	private void showVerifyDialog(VerifyCallback callback) {
		// Without a pattern no check can pass: one is set first, then the action is tapped again.
		if (SettingsPrefs.getPattern(this).length() == 0) {
			ChooseLockPattern.start(this);
			return;
		}
		LauncherDialog dialog = new LauncherDialog(this);
		KidZoneLockView lockView = new KidZoneLockView(this);
		// Wraps the caller's callback together with the dialog so the dialog can be closed once
		// the pattern is checked.
		lockView.setCallback(new DismissingCallback(this, callback, dialog));
		dialog.setCustomView(lockView);
		dialog.show();
	}

	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		// Search is always consumed, and Back is consumed while locked; every other key goes to
		// the default handling. For example, Back while unlocked returns whatever super returns.
		return (paramInt != KeyEvent.KEYCODE_SEARCH)
				&& ((paramInt != KeyEvent.KEYCODE_BACK) || (!SettingsPrefs.isLocked(this))) ? super
				.onKeyDown(paramInt, paramKeyEvent) : true;
	}

	protected void onResume() {
		super.onResume();
		if (appList != null) {
			// Refreshing on every resume picks up a new selection, and reload makes the service
			// reread its allowed packages.
			appList.refresh();
			KidZoneService.reload(this);
		}
		if (unlockView.getVisibility() == View.VISIBLE) {
			showExitDialog();
		}
		ActivityTracker.resume(this);
	}

	final void showExitDialog() {
		LauncherDialog dialog = new LauncherDialog(this);
		dialog.setTitle(R.string.unlock_title);
		dialog.setMessage(R.string.unlock_message);
		dialog.setNegativeButton(new UnlockClickListener(this, dialog));
		dialog.show();
	}
}
