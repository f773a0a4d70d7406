/*
 * Keeps the service's wifi and mobile-data flags current and repaints the toolbar icons. The
 * custom mobile-state action carries its state in the mobile_state extra. Any other action
 * re-reads wifi from ConnectivityManager's connected-or-connecting state and mobile data through
 * isMobileDataEnabled. The service registers one instance for both actions.
 */
package alpha.td.launchern.notificationtoolbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

final class ConnectivityReceiver extends BroadcastReceiver {
    final NotificationToolbarService service;

    ConnectivityReceiver(NotificationToolbarService notificationToolbarService) {
        super();
        service = notificationToolbarService;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent or a null action is ignored.
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                if ("con.lo.launcher.ACTION_MOBILE_STATE".equals(action)) {
                    service.mobileDataEnabled = intent.getBooleanExtra("mobile_state", false);
                    service.refreshIcons();
                    return;
                }
                // Any exception here ends handling and skips the icon refresh.
                try {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                    connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    service.wifiEnabled = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
                    service.mobileDataEnabled = service.isMobileDataEnabled();
                    service.refreshIcons();
                    return;
                } catch (Exception e) {
                    return;
                }
            }
        }
    }
}
