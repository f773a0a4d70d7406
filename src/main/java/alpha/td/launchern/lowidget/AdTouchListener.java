/*
 * Touch handler for the offer view: a press logs an analytics event, reports the offer id with
 * code 6 and dims the view; release or cancel restores full opacity and opens
 * AdAppRecommendActivity with the offer's title, package and click callback URL.
 */
package alpha.td.launchern.lowidget;

import alpha.td.launchern.ad.AdAppRecommendActivity;
import alpha.td.launchern.stats.AdReporter;

import android.view.MotionEvent;
import android.view.View;

import com.tracking.analytics.ActivityTracker;

import java.util.Map;

final class AdTouchListener implements android.view.View.OnTouchListener
{
	private final String adId;
	private final String adTitle;
	private final String adPackage;
	/**
	 * Read only for its click_callback_url entry; a missing key passes null to launch.
	 */
	private final Map clickParams;
	
	final ClearAdDialogActivity activity;
	
	AdTouchListener(ClearAdDialogActivity clearaddialogactivity, String s, String s1, String s2, Map map)
	{
		activity = clearaddialogactivity;
		adId = s;
		adTitle = s1;
		adPackage = s2;
		clickParams = map;
	}
	
	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		// DOWN reports and dims, then returns. Both UP
		// and CANCEL fall through to the launch below. Other actions return without launching.
		switch (motionevent.getAction()) {
			default:
				return true;
			case MotionEvent.ACTION_DOWN:
				/**Analytics统计*/
				ActivityTracker.onEvent(activity.getApplicationContext(), "cleaner_popup_ad_click_go");
				/**广告上报*/
				AdReporter.getInstance(activity.getApplicationContext()).report(adId, 6);
				view.setAlpha(0.8F);
				// Returning true on DOWN keeps the gesture, so UP or CANCEL reach this listener
				// later.
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				view.setAlpha(1.0F);
				break;
		}
		AdAppRecommendActivity.launch(activity, adTitle, adPackage, (String)clickParams.get("click_callback_url"), 0);
		return true;
	}
}
