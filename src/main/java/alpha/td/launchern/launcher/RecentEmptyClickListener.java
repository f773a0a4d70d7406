/*
 * Shows a long toast saying there is no recent app yet, using the adapter's launcher as context;
 * RecentAppsAdapter sets it on empty recent-app placeholders.
 */
package alpha.td.launchern.launcher;

import android.view.View;
import android.widget.Toast;

final class RecentEmptyClickListener implements View.OnClickListener {
    final RecentAppsAdapter adapter;

    RecentEmptyClickListener(final RecentAppsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View view) {
        Toast.makeText(this.adapter.launcher, "No recent app for now.  (You can disable this in setting)", Toast.LENGTH_LONG).show();
    }
}
