/*
 * Turns message 4097 into a hide-overlay broadcast limited to this app's package; any other
 * message goes only to the base handler.
 */
package alpha.td.launchern.sidebar;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * The containers send message 4097 after starting something; the panel then closes.
 */
final class OverlayDismissHandler extends Handler {
    private final Context context;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
     * built on a thread that has one.
     */
    OverlayDismissHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 4097) {
            context.sendBroadcast(new Intent("alpha.td.launchern.toucher.ACTION_HIDE_OVERLAY").setPackage(context.getPackageName()));
        }
        super.handleMessage(msg);
    }
}
