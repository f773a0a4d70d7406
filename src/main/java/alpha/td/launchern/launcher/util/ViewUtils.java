package alpha.td.launchern.launcher.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

/**
 * Static helpers for view and accessibility checks.
 */
public final class ViewUtils {

    /**
     * Determine if the view is hardware accelerated.
     *
     * @param view The view to check for acceleration.
     * @return True if hardware accelerated, else false.
     */
    public static boolean isHardwareAccelerated(final View view) {
        // A null view counts as not accelerated. The version check keeps isHardwareAccelerated
        // from being called on platforms older than Honeycomb.
        return (view != null) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB &&
                view.isHardwareAccelerated();
    }

    /**
     * Check if the accessibility service is enabled.
     *
     * @param context The context used to access settings.
     * @param service The package name and classname pair of the service as a string.
     *                Example: "com.foo.bar/com.foo.bar.ServiceName"
     * @return True if the service is in the list of enabled accessibility services.
     */
    public static boolean isAccessibilityServiceEnabled(final Context context, final String service) {

        // Check if the accessibility feature is enabled
        int accessibilityEnabled = 0;
        // If the setting is missing, accessibilityEnabled stays 0 and the method returns false.
        try {
            accessibilityEnabled = Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException snfe) {
            String message = "Error finding setting, default accessibility to not found: "
                    + snfe.getMessage();

        }

        // A simple text string splitter
        final TextUtils.SimpleStringSplitter splitter =
                new TextUtils.SimpleStringSplitter(':');

        // Only the value 1 counts as enabled. Any other value skips the service list entirely.
        if (accessibilityEnabled == 1) {

            // Read the list of enabled accessibility services
            final String settingValue = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);

            // If the setting is not null
            if (settingValue != null) {

                // Set the string and split by ':'
                splitter.setString(settingValue);

                // Go through each enabled accessibility service looking for the wanted one
                while (splitter.hasNext()) {
                    // Entries are colon-separated component names.
                    final String componentName = splitter.next();
                    // The whole entry must match, ignoring case. A null service never matches.
                    if (componentName.equalsIgnoreCase(service)) {
                        return true;
                    }

                }
            }
        }

        // Also reached when the setting is null or no entry matches.
        return false;
    }

}
