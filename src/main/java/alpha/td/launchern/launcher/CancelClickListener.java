/*
 * Click handler that closes AppsSelectActivity with RESULT_CANCELED, so the activity that started
 * it for a result receives a cancellation with no data.
 */
package alpha.td.launchern.launcher;

import android.app.Activity;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	final AppsSelectActivity activity;
	CancelClickListener(AppsSelectActivity activity) {
		this.activity = activity;
	}

	/**
	 * The caller sees the pick as cancelled.
	 */
	@Override
        public final void onClick(View v)
        {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }

    }
