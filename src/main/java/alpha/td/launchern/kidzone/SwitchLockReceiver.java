/*
 * Pushes Wi-Fi and mobile data back toward the states that NetworkSettings reports as wanted, on
 * the two broadcasts it handles. On a Wi-Fi state broadcast, a radio turning off is turned back on
 * if Wi-Fi should be enabled, and a radio turning on is turned off if it should not be. On a
 * connectivity change while Wi-Fi is not connected, mobile data is set to the wanted value
 * whenever a Wi-Fi or mobile network reports a state that goes against it. Any exception in the
 * connectivity path is swallowed.
 */
package alpha.td.launchern.kidzone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class SwitchLockReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context ctx, Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			if (action != null) {
				if ("android.net.wifi.WIFI_STATE_CHANGED".equals(action)) {
					// The fallback 0 equals WIFI_STATE_DISABLING, so a missing extra is handled as
					// Wi-Fi turning off.
					switch (intent.getIntExtra("wifi_state", 0)) {
					case WifiManager.WIFI_STATE_DISABLING:
						boolean oldState = NetworkSettings.isWifiEnabled(ctx);
						if (oldState) {
							NetworkSettings.setWifiEnabled2(ctx, oldState);
						}
						break;
					case WifiManager.WIFI_STATE_ENABLING:
						boolean newState = NetworkSettings.isWifiEnabled(ctx);
						if (!newState) {
							NetworkSettings.setWifiEnabled2(ctx, newState);
						}
						break;
					}
				}
				if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
					try {
						ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService("connectivity");
						manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
						NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
						NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra("networkInfo");
						if (networkInfo != null) {
							// Nothing is changed while Wi-Fi is connected.
							if (!wifiInfo.isConnected()) {
								boolean isEnabled = NetworkSettings.isGprsEnabled(ctx);
								// A Wi-Fi connect turns mobile data off if it is not wanted, and a
								// Wi-Fi disconnect turns it on if it is wanted.
								if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
									if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {
										if (!isEnabled) {
											NetworkSettings.setMobileDataEnabled(ctx, isEnabled);
										}
									} else if (NetworkInfo.State.DISCONNECTED == networkInfo.getState()) {
										if (isEnabled) {
											NetworkSettings.setMobileDataEnabled(ctx, isEnabled);
										}
									}
								}
								// For mobile events the same rule applies in mirror: a disconnect
								// re-enables wanted data, and a connect disables unwanted data.
								if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
									if (NetworkInfo.State.DISCONNECTED == networkInfo.getState()) {
										if (isEnabled) {
											NetworkSettings.setMobileDataEnabled(ctx, isEnabled);
										}
									} else if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {
										if (!isEnabled) {
											NetworkSettings.setMobileDataEnabled(ctx, isEnabled);
										}
									}
								}
							}
						}
					} catch (Exception e) {
					}
				}
			}
		}
	}

}
