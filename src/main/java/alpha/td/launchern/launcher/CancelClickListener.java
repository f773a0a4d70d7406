package alpha.td.launchern.launcher;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	final AppsSelectActivity activity;
	CancelClickListener(AppsSelectActivity activity) {
		this.activity = activity;
	}

	/**
	 * 0 is Activity.RESULT_CANCELED, so the caller sees the pick as cancelled.
	 */
	@Override
        public final void onClick(View v)
        {
            activity.setResult(0);
            activity.finish();
        }

    }
