/*
 * Opens the market URL taken from the update check result, then finishes the dialog. The URL is
 * fixed when CheckUpdateActivity builds the listener.
 */
package alpha.td.launchern.launcher.update;

import alpha.td.launchern.launcher.util.PremiumChecker;

import android.view.View;

final class MarketClickListener implements View.OnClickListener {

	final CheckUpdateActivity activity;
	private final String marketUrl;

	MarketClickListener(CheckUpdateActivity activity, String marketUrl) {
		this.activity = activity;
		this.marketUrl = marketUrl;
	}

	@Override
	public final void onClick(View v) {
		PremiumChecker.openMarketUrl(activity, marketUrl);
		activity.finish();
	}
}
