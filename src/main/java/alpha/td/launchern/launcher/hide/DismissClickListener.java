/*
 * Closes ChoseNotificationAppActivity without calling save and without setting a result itself.
 */
package alpha.td.launchern.launcher.hide;

import android.view.View;

final class DismissClickListener implements android.view.View.OnClickListener {
    final ChoseNotificationAppActivity activity;

    DismissClickListener(ChoseNotificationAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
