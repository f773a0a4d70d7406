/*
 * Relays the stop-screenshot broadcast to LOScreenShotActivity.stopScreenShot, which in turn
 * unregisters this receiver.
 */
package alpha.td.launchern.loscreenshot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class ScreenShotStopReceiver extends BroadcastReceiver {

    final LOScreenShotActivity activity;

    ScreenShotStopReceiver(final LOScreenShotActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // TextUtils.equals accepts a null action and returns false instead of throwing.
        if (intent != null && TextUtils.equals("alpha.td.launchern.util.ACTION_STOP_SCREENSHOT_SERVICE", intent.getAction())) {
            activity.stopScreenShot();
        }
    }
}
