/*
 * Passes the website URL from the update check result to PremiumChecker.openWebUrl, then finishes
 * the dialog.
 */
package alpha.td.launchern.launcher.update;

import alpha.td.launchern.launcher.util.PremiumChecker;

import android.view.View;

final class WebClickListener implements View.OnClickListener {

	final CheckUpdateActivity activity;
	private final String webUrl;

	WebClickListener(CheckUpdateActivity activity, String webUrl) {
		this.activity = activity;
		this.webUrl = webUrl;
	}

	@Override
	public final void onClick(View v) {
		PremiumChecker.openWebUrl(activity, webUrl);
		activity.finish();
	}
}
