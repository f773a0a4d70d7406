/*
 * Broadcasts the top-item update action every three seconds for as long as the activity's
 * refreshing flag stays set.
 */
package alpha.td.launchern.lowidget;

import android.content.Intent;

final class PicksRefreshThread extends Thread {
    final PicksShowAllActivity activity;

    private PicksRefreshThread(PicksShowAllActivity picksShowAllActivity) {
        this.activity = picksShowAllActivity;
    }

    PicksRefreshThread(PicksShowAllActivity picksShowAllActivity, byte b) {
        this(picksShowAllActivity);
    }

    public final void run() {
        while (this.activity.refreshing) {
            try {
                // An interrupt from stopRefresh ends the sleep early; the loop still sends one
                // broadcast before it checks the flag again.
                Thread.sleep(3000);
            } catch (Exception e) {}
            this.activity.sendBroadcast(new Intent("alpha.td.launchern.ACTION_UPDATE_PICKS_TOP_ITEM"));
        }
    }
}
