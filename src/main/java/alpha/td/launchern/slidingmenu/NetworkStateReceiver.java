/*
 * Updates two toggles on the quick settings panel whenever a broadcast with an action arrives:
 * mobile data shows as on while connected or connecting, Wi-Fi only when connected.
 */
package alpha.td.launchern.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class NetworkStateReceiver extends BroadcastReceiver {
    final QuickSettingsPanel networkTile;

    NetworkStateReceiver(QuickSettingsPanel networkTile) {
        super();
        this.networkTile = networkTile;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Broadcasts without an action are ignored.
        if (intent != null && intent.getAction() != null) {
            try {
                ConnectivityManager cm =
                        (ConnectivityManager) this.networkTile.context.getSystemService(
                                Context.CONNECTIVITY_SERVICE
                        );

                NetworkInfo NetInfo = cm.getNetworkInfo(
                        ConnectivityManager.TYPE_MOBILE
                );
                NetworkInfo NetInfoA = cm.getNetworkInfo(
                        ConnectivityManager.TYPE_WIFI
                );

                // A null mobile network entry counts as off.
                boolean mobileState = NetInfo != null && NetInfo.isConnectedOrConnecting();
                this.networkTile.mobileDataToggle.setSelected(
                        mobileState
                );

                // The Wi-Fi state drives vibrateToggle; an exception anywhere in these lookups
                // leaves the toggles not yet set as they were.
                boolean wifiState = NetInfoA.isConnected();
                this.networkTile.vibrateToggle.setSelected(
                        wifiState
                );
            } catch (Exception e) {
            }
        }
    }
}
