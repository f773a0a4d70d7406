/*
 * Resolves an ad link's redirects in the background, then opens the result. execute takes the link
 * and a referrer. The background step follows redirects with the given user agent and, on success,
 * saves "link;;result". On the main thread, onPostExecute opens the URL with the referrer through
 * AdAppRecommendActivity.openAppUrl, dismisses the wait dialog if there is one, and cancels the
 * timer, so timer must be non-null.
 */
package alpha.td.launchern.ad;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Timer;

import org.apache.http.client.ClientProtocolException;

import com.afollestad.materialdialogs.MaterialDialog;
import com.tracking.analytics.ActivityTracker;

public final class RedirectResolveTask extends AsyncTask<String, Void, String> {

	private String userAgent;
	private Timer timer;
	private MaterialDialog dialog;
	private Context context;
	private String referrer;

	public RedirectResolveTask(MaterialDialog dialog, Context context, Timer timer,
			String userAgent) {
		this.dialog = dialog;
		this.context = context;
		this.timer = timer;
		this.userAgent = userAgent;
	}

	@Override
	protected String doInBackground(String... params) {
		return resolveUrl(params);
	}

	private String resolveUrl(String... params) {
		String appUrl = null;
		// Stored in a field because onPostExecute receives only the URL.
		referrer = params[1];
		try {
			appUrl = RedirectUtils.resolveFinalUrl(params[0], userAgent);
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} catch (URISyntaxException e) {
		} catch (Exception e) {
		}

		if (appUrl != null) {
			BatMobiAdService.saveRedirectUrl(context, params[0] + ";;" + appUrl);
		}
		// onPostExecute always gets a URL to open: the resolved one or, after an exception or a
		// redirect loop, the original link.
		return appUrl != null ? appUrl : params[0];
	}

	@Override
	protected void onPostExecute(String appUrl) {
		if (appUrl.contains("play.google.com")
				|| appUrl.startsWith("market://")) {
			ActivityTracker
					.trackEvent(context, "click_ad_opening_please_wait_then_with_playstore");
		}
		AdAppRecommendActivity.openAppUrl(context, appUrl, referrer);
		if (dialog != null) {
			dialog.dismiss();
		}
		timer.cancel();
		super.onPostExecute(appUrl);
	}
}
