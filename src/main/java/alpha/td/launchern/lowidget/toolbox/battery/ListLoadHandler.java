/*
 * Handler that, on message what 1 from LoadAppsTask, hides the loading view and attaches the
 * adapter to the list view.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ListLoadHandler extends Handler {
    final HibernateActivity activity;
    ListLoadHandler(HibernateActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {
            this.activity.loadingView.setVisibility(View.INVISIBLE);
            // Attaching the adapter only now keeps the list empty until loadApps has finished.
            this.activity.listView.setAdapter(this.activity.adapter);
        }
        super.handleMessage(msg);
    }
}
