/*
 * A Handler created by a service. When the tools-notify setting is on, it starts a
 * ForegroundWatcher and turns the watcher's messages into start-service requests to
 * LauncherService: message 1000 sends operation 100 (show) and 1001 sends 101 (hide). The shown
 * field remembers the last state, so only changes reach the service, and the setting is read again
 * on each change.
 */
package alpha.td.launchern.notify;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Shows or hides the tools notification depending on what the {@link ForegroundWatcher} reports.
 */
public final class LauncherHelper extends Handler {
    private Context appContext;
    private int state;
    private boolean enabled;
    private ForegroundWatcher watcher;
    private boolean started;
    private boolean shown;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so the watcher's
     * messages are handled on that thread.
     */
    public LauncherHelper(Service svc) {
        enabled = true;
        state = -1;
        appContext = svc.getApplicationContext();
        enabled = alpha.td.launchern.launcher.setting.prefs.SettingsPrefs.isNotifyToolsEnabled(appContext);
        state = 0;
        startWatcher();
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1000:
                notifyState(true);
                return;
            case 1001:
                notifyState(false);
                return;

            default:
                break;
        }
    }

    private void notifyState(boolean show) {
        // Repeated reports of the same state are dropped.
        if (shown != show) {
            shown = show;
            // If the setting has been turned off, shown still changes and no request is sent, so
            // nothing is sent until the state flips again.
            enabled = alpha.td.launchern.launcher.setting.prefs.SettingsPrefs.isNotifyToolsEnabled(appContext);
            if (enabled) {
                Context context = appContext;
                Intent intent = new Intent("alpha.td.launchern.LauncherService.ACTION_NOTIFICATION");
                // A service intent must name its service.
                intent.setClassName(context, "alpha.td.launchern.launcher.LauncherService");
                if (show) {
                    intent.putExtra("extra_tools_notify_operation", 100);
                } else {
                    intent.putExtra("extra_tools_notify_operation", 101);
                }
                context.startService(intent);
            }
        }
    }

    private void startWatcher() {
        if (enabled) {
            // Starts as shown, so the first 1000 message sends nothing and the first 1001 sends a
            // hide request.
            if (enabled)
                shown = true;
            started = true;
            watcher = new ForegroundWatcher(appContext, this);
            watcher.start();
        }
    }

    /**
     * Uses the enabled value last read in the constructor or notifyState. When it is on and no
     * watcher exists, a watcher starts; when it is off, the current watcher is stopped and
     * dropped.
     */
    public final void refresh() {
        if (enabled) {
            if (watcher == null)
                startWatcher();
        } else if (watcher != null) {
            // The old thread ends after its current sleep. A later refresh with enabled set starts
            // a fresh watcher.
            watcher.stopWatching();
            watcher = null;
        }
    }
}
