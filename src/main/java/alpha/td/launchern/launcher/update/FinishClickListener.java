/*
 * Opens the app's own market page and then finishes the update dialog. It serves the market button
 * when a stored change log is shown.
 */
package alpha.td.launchern.launcher.update;

import alpha.td.launchern.launcher.util.PremiumChecker;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	final CheckUpdateActivity activity;

	FinishClickListener(CheckUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		PremiumChecker.openAppMarketPage(activity);
		activity.finish();
	}
}
