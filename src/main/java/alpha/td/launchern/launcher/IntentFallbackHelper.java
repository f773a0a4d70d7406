package alpha.td.launchern.launcher;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Second try after an app could not be started: the package's own launch activity, then the
 * package's store page.
 */
final class IntentFallbackHelper {

    /**
     * Returns true when one of the fallbacks started. An intent without a package has no
     * fallback.
     */
    static boolean tryFallback(Launcher launcher, Intent intent) {
        String packageName = intent.getPackage();
        ComponentName component = intent.getComponent();
        if (packageName == null && component != null) {
            packageName = component.getPackageName();
        }
        if (packageName == null) {
            return false;
        }
        PackageManager pm = launcher.getPackageManager();
        Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
        // The launch activity is only a fallback when it differs from the one that failed.
        if (launchIntent != null && (component == null || !component.equals(launchIntent.getComponent()))) {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                launcher.startActivity(launchIntent);
                return true;
            } catch (ActivityNotFoundException e) {
            } catch (SecurityException e) {
            }
        }
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (marketIntent.resolveActivity(pm) == null) {
            return false;
        }
        try {
            launcher.startActivity(marketIntent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
