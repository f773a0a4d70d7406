package alpha.td.launchern.launcher.compat;

import alpha.td.launchern.launcher.user.UserProfile;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The label and the user (profile) of an app widget provider, as the widget lists show them.
 * Below API 21 a provider has only its plain label and belongs to this process's user.
 */
public final class WidgetInfoProvider {

    private static WidgetInfoProvider instance;

    private final PackageManager packageManager;

    private WidgetInfoProvider(Context context) {
        packageManager = context.getPackageManager();
    }

    public static synchronized WidgetInfoProvider getInstance(Context context) {
        if (instance == null) {
            instance = new WidgetInfoProvider(context.getApplicationContext());
        }
        return instance;
    }

    public CharSequence loadLabel(AppWidgetProviderInfo info) {
        if (Build.VERSION.SDK_INT >= 21) {
            return info.loadLabel(packageManager);
        }
        return info.label;
    }

    public UserProfile getProfile(AppWidgetProviderInfo info) {
        if (Build.VERSION.SDK_INT >= 21) {
            return UserProfile.of(info.getProfile());
        }
        return UserProfile.current();
    }
}
