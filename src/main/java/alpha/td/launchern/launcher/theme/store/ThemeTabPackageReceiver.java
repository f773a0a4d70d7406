package alpha.td.launchern.launcher.theme.store;

import alpha.td.launchern.launcher.util.PremiumChecker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ThemeTabPackageReceiver extends BroadcastReceiver
{

    final ThemeTabActivity activity;

    ThemeTabPackageReceiver(ThemeTabActivity tabActivity)
    {
        super();
        activity = tabActivity;
    }

    public final void onReceive(Context context, Intent intent)
    {
        // Refreshes through markNeedsRefresh on broadcasts for theme packages, or whenever a second
        // fixed package is installed. The intent must carry data.
        if(intent.getDataString().startsWith("package:alpha.td.launchern.theme") || PremiumChecker.isAppInstalled(context, "com.kk.launcher.themes"))
            ThemeTabActivity.markNeedsRefresh(activity);
    }
}
