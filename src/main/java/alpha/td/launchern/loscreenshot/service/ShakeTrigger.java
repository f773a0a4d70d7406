/*
 * Reacts to shakes by starting a capture when none is running, deciding first whether this app is
 * in front.
 */
package alpha.td.launchern.loscreenshot.service;

import alpha.td.launchern.loscreenshot.capture.OnShakeListener;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;

final class ShakeTrigger implements OnShakeListener {
    final ScreenShotService service;

    ShakeTrigger(ScreenShotService service) {
        this.service = service;
    }

    public final void onShake() {
        if (!ScreenShotService.running) {
            try {
                // Reset first, so if the lookup throws, foreground stays false.
                ScreenShotService.foreground = false;
                ActivityManager am = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
                // Any exception here, such as an empty task list, lands in the catch block, which
                // clears running.
                ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
                ScreenShotService.foreground = TextUtils.equals(cn.getPackageName(), service.getPackageName());
                service.captureScreen();
            } catch (Exception ex) {
                ScreenShotService.running = false;
                ex.printStackTrace();
            }
            // Each handled shake pushes the auto-stop back by another five minutes.
            service.scheduleAutoStop();
        }
    }
}
