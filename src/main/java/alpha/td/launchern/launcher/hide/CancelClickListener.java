/*
 * Closes the custom-item picker from its cancel button without calling saveResult, so toggled
 * selections are discarded.
 */
package alpha.td.launchern.launcher.hide;

import android.app.Activity;
import android.view.View;

final class CancelClickListener implements android.view.View.OnClickListener {
    final ChoseCustomItemActivity activity;

    CancelClickListener(ChoseCustomItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The caller receives RESULT_CANCELED and no data.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
