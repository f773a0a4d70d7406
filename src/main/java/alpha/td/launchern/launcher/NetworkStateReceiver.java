package alpha.td.launchern.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Keeps the wifi and mobile data toggles of LauncherService's notification toolbar in step with
 * the connectivity broadcasts and the launcher's own mobile-state broadcast.
 */
final class NetworkStateReceiver extends BroadcastReceiver {
    final LauncherService service;

    NetworkStateReceiver(LauncherService launcherService) {
        super();
        service = launcherService;
    }

    /**
     * A mobile-state broadcast sets mobileDataEnabled from "mobile_state" (false when absent). Any
     * other action re-reads wifi (network type 1, TYPE_WIFI) and mobile data. An exception leaves
     * the toolbar unchanged.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        if ("con.lo.launcher.ACTION_MOBILE_STATE".equals(intent.getAction())) {
            service.mobileDataEnabled = intent.getBooleanExtra("mobile_state", false);
            service.updateNotification();
            return;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            service.wifiEnabled = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
            service.mobileDataEnabled = service.isMobileDataEnabled();
            service.updateNotification();
        } catch (Exception e) {
        }
    }
}
