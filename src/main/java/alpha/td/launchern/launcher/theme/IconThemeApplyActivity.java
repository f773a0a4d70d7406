/*
 * Confirmation screen for applying an icon theme whose package arrives in an intent extra.
 * onCreate reads the extras, works out a label and shows a dialog naming it.
 * ApplyThemeDialogCallback then either calls applyTheme or just finishes. applyTheme posts an
 * ApplyThemeRunnable, which reads packageName and appLabel from these package-private fields.
 */
package alpha.td.launchern.launcher.theme;

import com.tracking.analytics.ActivityTracker;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

public class IconThemeApplyActivity extends Activity {
    com.afollestad.materialdialogs.MaterialDialog.Builder builder;
    String packageName;
    private String style;
    String appLabel;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            packageName = intent.getStringExtra("alpha.td.launchern.theme.EXTRA_PKG");
            // packageName must be read before this call, because resolveAppLabel falls back to
            // looking that package up.
            appLabel = resolveAppLabel(intent);
            style = intent.getStringExtra("alpha.td.launchern.theme.EXTRA_STYLE");
        }
        // The dialog is shown even without an intent; applyTheme then does nothing, since
        // packageName stays null.
        builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(this);
        builder.title(2131624416);
        builder.content(getString(2131624417,
                appLabel));
        builder.negativeText(2131624239).positiveText(2131624240).callback(new
                ApplyThemeDialogCallback(this)).show();
    }

    protected void onResume() {
        super.onResume();
        ActivityTracker.onActivityResumed(this);
    }

    protected void onPause() {
        super.onPause();
        ActivityTracker.onActivityPaused(this);
    }

    /**
     * Label order: the EXTRA_NAME extra, then the installed app's label, then "". An unknown
     * package is logged and falls through to "".
     */
    private String resolveAppLabel(Intent intent) {
        String label = intent.getStringExtra("alpha.td.launchern.theme.EXTRA_NAME");
        if (label == null && packageName != null) {
            PackageManager pm = getPackageManager();
            try {
                label = pm.getApplicationLabel(pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA)).toString();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (label == null) {
            label = "";
        }
        return label;
    }

    protected final void applyTheme() {
        if (packageName != null) {
            // The Handler is bound to the calling thread's looper, so the work runs on a later
            // pass of that loop, not during the click.
            new Handler().post(new ApplyThemeRunnable(this));
        }
    }

    protected void onDestroy() {
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onDestroy();
    }
}
