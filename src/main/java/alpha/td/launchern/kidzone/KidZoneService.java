/*
 * Keeps the device on the Kid Zone while the lock is active. A plain start takes a dim screen wake
 * lock and posts a ForegroundCheckRunnable on the main-thread handler. A reload only rebuilds the
 * allowed packages from the same ';'-separated preference that KidZoneActivity and AppListView
 * read. The allowed list always holds this app, "android" and "com.android.vending", plus each
 * saved component's package. Receivers for the game-begin and setting broadcasts are registered
 * once, in onCreate.
 */
package alpha.td.launchern.kidzone;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import java.util.ArrayList;

public class KidZoneService extends Service {
	ActivityManager activityManager;
	ArrayList allowedPackages;
	Handler handler;
	/**
	 * Cleared in onDestroy and by stopChecking.
	 */
	boolean running = false;
	Runnable checkTask;
	PowerManager.WakeLock wakeLock;
	private PackageManager packageManager;
	boolean lockEnabled = false;
	/** A play timer is pending; TimerStartReceiver sets it, TimeUpRunnable clears it. */
	boolean timerRunning = false;
	/** Set by a start (not a reload): this app's own screens then count only when they are Kid Zone. */
	boolean lockRequested = false;

	public static void start(Context ctx) {
		ctx.startService(new Intent(ctx, KidZoneService.class));
	}

	public static void reload(Context ctx) {
		Intent intent = new Intent(ctx, KidZoneService.class);
		// The extra marks the start as a reload, which leaves the wake lock and the check
		// untouched.
		intent.putExtra("extra_reload_unlimit_apps", true);
		ctx.startService(intent);
	}

	public static void stop(Context ctx) {
		ctx.stopService(new Intent(ctx, KidZoneService.class));
	}

	public IBinder onBind(Intent paramIntent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
		this.packageManager = getPackageManager();
		this.activityManager = (ActivityManager) getSystemService("activity");
		// Created in onCreate on the main thread, so posted checks run on the main looper.
		this.handler = new Handler();
		loadAllowedPackages();
		IntentFilter localIntentFilter = new IntentFilter(
				"alpha.td.launchern.kidszone.ACTION_GAME_BEGINE");
		registerReceiver(new TimerStartReceiver(this), localIntentFilter, Context.RECEIVER_NOT_EXPORTED);
		registerReceiver(
				new TimerStopReceiver(this),
				new IntentFilter(
						"alpha.td.launchern.kidszone.ACTION_TEMPLE_SETTING"),
				Context.RECEIVER_NOT_EXPORTED);
	}

	public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2) {
		int result;
		if ((paramIntent != null)
				&& (paramIntent.getBooleanExtra("extra_reload_unlimit_apps",
						false))) {
			loadAllowedPackages();
			// A reload is not sticky, so the system will not redeliver it.
			result = Service.START_NOT_STICKY;
		} else {
			PowerManager powerManager = (PowerManager) getSystemService("power");
			// The earlier lock is released first so that a repeated start does not leave it held
			// with no reference to it.
			if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
			}
			wakeLock = powerManager.newWakeLock(
					PowerManager.SCREEN_DIM_WAKE_LOCK, "kids_lock");
			wakeLock.acquire();
			lockRequested = true;
			// A repeated start replaces the running check instead of adding a second one.
			handler.removeCallbacks(checkTask);
			checkTask = new ForegroundCheckRunnable(this, powerManager);
			handler.post(checkTask);
			// Falls back to the default Service start result.
			result = super.onStartCommand(paramIntent, paramInt1, paramInt2);
		}
		return result;
	}

	public void onDestroy() {
		super.onDestroy();
		// Removes the pending check so it is not posted again after the service is gone.
		this.handler.removeCallbacks(checkTask);
		try {
			this.running = false;
		} catch (Exception e) {
		}
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		stopSelf();
	}

	/**
	 * Scans for an exact string match; a null name never matches.
	 */
	static boolean isAllowedPackage(KidZoneService service, String packageName) {
		for (String allowed : (ArrayList<String>) service.allowedPackages) {
			if (allowed.equals(packageName)) {
				return true;
			}
		}
		return false;
	}

	private void loadAllowedPackages() {
		this.allowedPackages = new ArrayList();
		// This app and the system packages are always added, so they stay allowed even with an
		// empty selection.
		this.allowedPackages.add(getPackageName());
		this.allowedPackages.add("android");
		this.allowedPackages.add("com.android.vending");
		SharedPreferences localSharedPreferences = getSharedPreferences(
				"Kids_Zone", Context.MODE_MULTI_PROCESS);
		String savedComponents = localSharedPreferences.getString(
				"key_applist_selected", null);
		// With no saved selection, only the three built-in packages are allowed.
		if (savedComponents != null) {
			String[] arrayOfString = savedComponents.split(";");
			for (int i = 0; i < arrayOfString.length; i++) {
				if (!arrayOfString[i].equals("")) {
					ComponentName savedComponent = ComponentName
							.unflattenFromString(arrayOfString[i]);
					this.allowedPackages.add(savedComponent.getPackageName());
				}
			}
		}
	}

	/**
	 * This app is in front: anything but the Kid Zone screen (the home screen, say) is replaced by
	 * it.
	 */
	static void enforceLock(KidZoneService service) {
		// Only the class name of the top activity in the first running task is compared, not its
		// package.
		ComponentName top = service.activityManager.getRunningTasks(1).get(0).topActivity;
		if (!KidZoneActivity.class.getName().equals(top.getClassName())) {
			KidZoneActivity.start(service);
		}
	}

	static void stopChecking(KidZoneService service) {
		try {
			service.running = false;
		} catch (Exception e) {
		}
	}
}
