/*
 * Builds a plain-text block with the app version, device model, API level and the default locale's
 * country and language.
 */
package alpha.td.launchern.launcher.util;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

public final class SystemInfo {
    public static String buildReport(final Context context) {
        StringBuilder report = new StringBuilder();
        // Five newlines separate the block from any text placed before it.
        report.append("\n\n\n\n\n");
        report.append("--- System Info ---\n");
        report.append("App version:").append(PremiumChecker.getAppVersion(context))
                .append("\n");
        report.append("Phone Model:").append(Build.MODEL).append("\n");
        // Reports the SDK integer, e.g. 30, not a release name.
        report.append("Android version:").append(Build.VERSION.SDK_INT).append("\n");
        report.append("Country:").append(Locale.getDefault().getCountry()).append("\n");
        report.append("Language:").append(Locale.getDefault().getLanguage()).append("\n");
        report.append("---");
        return report.toString();
    }
}
