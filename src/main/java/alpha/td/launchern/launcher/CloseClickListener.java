package alpha.td.launchern.launcher;

import android.view.View;

/**
 * The close button of HideAppsShowActivity: finishes the screen.
 */
final class CloseClickListener implements View.OnClickListener {

	final HideAppsShowActivity activity;

	CloseClickListener(HideAppsShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
