/*
 * Listens for two launcher broadcasts for the picks screen. One reloads its items and refreshes
 * the adapter, once the adapter exists. The other moves the top carousel forward one page and
 * wraps back to the start.
 */
package alpha.td.launchern.lowidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class PicksUpdateReceiver extends BroadcastReceiver {
    final PicksShowAllActivity activity;

    PicksUpdateReceiver(PicksShowAllActivity picksshowallactivity) {
        super();
        activity = picksshowallactivity;
    }

    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (TextUtils.equals(intent.getAction(), "alpha.td.launchern.ACTION_UPDATE_APP_PICKS")) {
                if (activity.adapter != null) {
                    activity.reloadItems();
                    activity.adapter.notifyDataSetChanged();
                }
            } else if (TextUtils.equals(intent.getAction(), "alpha.td.launchern.ACTION_UPDATE_PICKS_TOP_ITEM") && activity.firstView != null) {
                // The next page is the current page plus one, modulo the number of top items. With
                // 3 top items on page 2, topTagCount becomes 3, and 3 % 3 = 0 goes back to the
                // first page.
                activity.topTagCount = 1 + activity.firstView.getSelectedPage();
                activity.firstView.setSelectedPage(activity.topTagCount % activity.topItems.size());
                return;
            }
        }
    }
}
