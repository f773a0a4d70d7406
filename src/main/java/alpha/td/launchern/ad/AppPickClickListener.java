/*
 * Handles a tap on one recommended-app row. The row's tag holds the AdRequest that getView set,
 * and its refer code, refer URL and ad type go to AdAppRecommendActivity.openAdLink together with
 * the activity's user agent. The click is then logged under an event name chosen by ad type, and
 * reported with the item's package name.
 */
package alpha.td.launchern.ad;

import android.view.View;

import com.tracking.analytics.ActivityTracker;
import alpha.td.launchern.stats.AdReporter;
import alpha.td.launchern.stats.EventLogger;

final class AppPickClickListener implements View.OnClickListener {
	final AppPicksAdapter adapter;

	AppPickClickListener(AppPicksAdapter appPicksAdapter) {
		adapter = appPicksAdapter;
	}

	public final void onClick(View targetView) {
		// The tag must be an AdRequest, which AppPicksAdapter.getView sets on every row before
		// attaching this listener.
		AdRequest clickedItem = (AdRequest) targetView.getTag();
		String referCode = clickedItem.referCode;
		String referUrl = clickedItem.referUrl;
		AdAppRecommendActivity.openAdLink(adapter.activity,
				adapter.activity.userAgent, referCode, referUrl, clickedItem.adType);
		EventLogger instance = EventLogger.getInstance(adapter.activity);
		// Only ad types 0 and 1 log a click event; any other type still opens the link and is
		// reported, but without one.
		switch (clickedItem.adType) {
		case 0:
			instance.logEvent("click_app_picks_kk");
			ActivityTracker.trackEvent(
					adapter.activity.getApplicationContext(),
					"click_app_picks_kk");
			break;
		case 1:
			instance.logEvent("click_app_picks_bat_ad");
			ActivityTracker.trackEvent(
					adapter.activity.getApplicationContext(),
					"click_app_picks_bat_ad");
			break;
		}
		AdReporter.getInstance(adapter.activity.getApplicationContext())
				.report(clickedItem.packageName, 0);
		switch (adapter.activity.source) {
		case 101:
			break;
		}
	}
}
