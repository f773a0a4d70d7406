/*
 * Static helpers that read kid-zone network flags from the multi-process Kids_Zone preferences and
 * switch Wi-Fi, mobile data and airplane mode. Mobile data is switched by reflection on
 * ConnectivityManager. Airplane mode is written into system settings and then broadcast.
 */
package alpha.td.launchern.kidzone;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

public final class NetworkSettings {

	/**
	 * Reads only the stored flag, not the radio state; it defaults to true if never written, and
	 * the GPRS read below defaults to false.
	 */
	public static boolean isWifiEnabled(Context context) {
		return context
				.getSharedPreferences(
						"Kids_Zone",
						Context.MODE_MULTI_PROCESS)
				.getBoolean("key_wifi_is_enable", true);
	}

	public static boolean isGprsEnabled(Context context) {
		return context
				.getSharedPreferences(
						"Kids_Zone",
						Context.MODE_MULTI_PROCESS)
				.getBoolean("key_gprs_is_enable", false);
	}

	public static void setWifiEnabled2(Context context, boolean isEnabled) {
		final WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		mWifiManager.setWifiEnabled(isEnabled);
	}

	// No public API for mobile data, so the hidden ConnectivityManager method is called by reflection.
	public static void setMobileDataEnabled(Context context, boolean flag) {
		// Below Gingerbread this does nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			final ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE);
			try {
				// Any lookup or invoke failure is caught and printed, so the caller never sees an
				// error.
				Method method = conMgr.getClass().getMethod("setMobileDataEnabled", new Class[] {boolean.class});
				method.invoke(conMgr, flag);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
	}
	
	public static boolean isMobileDataEnabled (Context context) {
		// Stays false below Gingerbread or when the reflective call fails, so false can mean
		// unknown as well as off.
		boolean flag = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			final ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService (Context.CONNECTIVITY_SERVICE);
			try {
				Method method = conMgr.getClass().getMethod("getMobileDataEnabled");
				flag = (Boolean) method.invoke(conMgr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return flag;
	}
	
	public static void setAirplaneMode(Context context, boolean isEnabled) {
		String as;
        if (isEnabled) {
        	as = "1";
        } else {
        	as = "0";
        }
        // Writes "1" or "0" to airplane_mode_on, then broadcasts the airplane-mode action; any
        // exception from sending it is swallowed.
        Settings.System.putString(context.getContentResolver(), 
        		"airplane_mode_on", as);
        Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");
        try {
            context.sendBroadcast(intent);
        } catch (Exception e) {
        }
	}
	
	public static void syncAirplaneModePref (Context context) {
		// From Jelly Bean MR1 on, this leaves key_airplane_is_enable untouched. Before that, it
		// copies the system setting, which counts as true only for "1".
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			final String enabledStr = 
					Settings.System.getString(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON);
			final boolean enabled = enabledStr.equals("1");
			context.getSharedPreferences(
					"Kids_Zone",
					Context.MODE_MULTI_PROCESS)
					.edit().putBoolean("key_airplane_is_enable", enabled).commit();
		}
	}
}
