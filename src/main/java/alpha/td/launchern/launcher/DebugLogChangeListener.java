/*
 * Reacts to a two-state debug-log preference. Switching it on enables DebugLog if it is off and
 * shows a one-button notice dialog. It then writes the label, class and package of every launcher
 * activity to Slog. Switching it off while logging is active builds a mail-send intent with the
 * app version in the subject and the log file attached, then starts it from the settings activity.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.debug.DebugLog;
import alpha.td.launchern.launcher.util.PremiumChecker;
import alpha.td.launchern.launcher.util.Slog;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.util.List;

final class DebugLogChangeListener implements OnPreferenceChangeListener {

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
        LauncherSetting.onPrefChange(preference, newValue);
        // newValue is cast to Boolean, so the preference must deliver a Boolean; a null value
        // would throw on unboxing.
        if ((Boolean) newValue) {
            if (!DebugLog.isEnabled()) {
                DebugLog.enable(settings);
                // negativeText(null) leaves the notice with only its positive button.
                new MaterialDialog.Builder(settings).title(2131624361)
                        .content(2131624362).negativeText(null).positiveText(2131624240)
                        .callback(new DebugLogDialogCallback(this)).show();
            }
            // This runs on every switch-on, even when logging was already enabled, so the app list
            // is logged again each time.
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> l = null;
            PackageManager packageManager = null;
            // Lookup failures are swallowed, and the null checks below then skip the logging loop.
            try {
                packageManager = settings.getPackageManager();
                l = packageManager.queryIntentActivities(intent, 0);
            } catch (Exception e) {}
            if (packageManager != null && l != null) {
                int size = l.size();
                for (int i2 = 0; i2 < size; i2++) {
                    ResolveInfo resolveinfo1 = l.get(i2);
                    Slog.log("Allapps", (new StringBuilder("Allapp___name=")).append(
                            resolveinfo1.activityInfo.loadLabel(packageManager).toString())
                            .append(", class=").append(resolveinfo1.activityInfo.name).append(
                            ", pkg=").append(resolveinfo1.activityInfo.packageName).toString());
                }
            }
        } else if (DebugLog.isEnabled()) {
            String logPath = DebugLog.getLogPath();
            Intent intent = new Intent("android.intent.action.SEND");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String receries[] = {"feedback@support.example"};
            // The subject has the form " N Launcher debug log (name_code)"; version name 2.1 with
            // code 21 gives " N Launcher debug log (2.1_21)".
            String title = (new StringBuilder(String.valueOf(" N Launcher"))).append(" debug log")
                    .append(" (").append(PremiumChecker.getVersionName(settings)).append("_")
                    .append(PremiumChecker.getVersionCode(settings)).append(")").toString();
            intent.putExtra("android.intent.extra.EMAIL", receries);
            intent.putExtra("android.intent.extra.SUBJECT", title);
            intent.putExtra("android.intent.extra.TEXT", "");
            // Without a log path the mail is sent with no attachment.
            if (logPath != null) {
                intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(logPath)));
            }
            intent.setType("plain/text");
            // If no app can take the send intent, the exception is swallowed and nothing is shown.
            try {
                settings.startActivity(intent);
            } catch (Exception e2) {}
        }
        // Returning true lets the preference store the new value in both branches.
        return true;
    }

	final LauncherSetting settings;

	DebugLogChangeListener(LauncherSetting Setting) {
        super();
        settings = Setting;
    }
}
