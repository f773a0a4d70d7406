/*
 * On connectivity broadcasts, marks the Wi-Fi row (index 0) enabled when Wi-Fi is connected or
 * connecting, then lets the activity update its network state and redraws the list.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class NetworkReceiver extends BroadcastReceiver
{
	final SwitcherActivity activity;
	
	NetworkReceiver(SwitcherActivity activity) {
		this.activity = activity;
	}
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null)
            return;
    	// Any exception, for example a null Wi-Fi info on a device without that network type,
    	// skips the update and leaves the rows as they were.
    	try {
    		ConnectivityManager mConnectivity = (ConnectivityManager) context
    	        .getSystemService(Context.CONNECTIVITY_SERVICE);
    		mConnectivity.getNetworkInfo( ConnectivityManager.TYPE_MOBILE );
    		NetworkInfo wifi = mConnectivity.getNetworkInfo( ConnectivityManager.TYPE_WIFI );
    		
    		boolean isWifiConn = wifi.isConnectedOrConnecting();
    		activity.items.get(0).enabled = isWifiConn;
            activity.updateNetworkState();
            activity.adapter.notifyDataSetChanged();
    	} catch (Exception ex) {
    		
    	}
    }
}
