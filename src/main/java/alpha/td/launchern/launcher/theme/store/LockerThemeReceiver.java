/*
 * Broadcast receiver that reloads both the online and the installed locker theme views. It does
 * this when the intent's data names a locker theme package, or when isAppInstalled reports true
 * for themeChangeAction.
 */
package alpha.td.launchern.launcher.theme.store;

import alpha.td.launchern.launcher.util.PremiumChecker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class LockerThemeReceiver extends BroadcastReceiver
{

    final LockerThemeTabActivity activity;

    LockerThemeReceiver(LockerThemeTabActivity tabActivity)
    {
        super();
        activity = tabActivity;
    }

    public final void onReceive(Context context, Intent intent)
    {
        // The intent must carry data, since getDataString is dereferenced before the second check.
        if(intent.getDataString().startsWith("package:alpha.td.launchern.locker.theme") || PremiumChecker.isAppInstalled(context, LockerThemeTabActivity.themeChangeAction))
        {
            activity.onlineView.reload();
            activity.installedView.reload();
        }
    }
}
