/*
 * Finishes the owning HidenActivity when the progress-dismiss broadcast arrives, and finishing
 * makes its onDestroy dismiss the dialog and unregister this receiver.
 */
package alpha.td.launchern.loscreenshot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenShotFinishReceiver extends BroadcastReceiver {

    final HidenActivity activity;

    ScreenShotFinishReceiver(final HidenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        if (intent != null && "alpha.td.launchern.util.ACTION_PROGRESSBAR_DISMISS".equals(intent.getAction())) {
            activity.finish();
        }
    }
}
