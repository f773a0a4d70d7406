/*
 * Click handler that finishes AppsDrawerGroupSelectAppsActivity without calling saveSelection,
 * unlike SaveAndFinishListener.
 */
package alpha.td.launchern.launcher;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final AppsDrawerGroupSelectAppsActivity activity;
	FinishClickListener(AppsDrawerGroupSelectAppsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
