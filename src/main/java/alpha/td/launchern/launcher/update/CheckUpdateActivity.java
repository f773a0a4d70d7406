/*
 * Shows a dialog-like screen that displays one of three things: a pushed notice, a stored change
 * log, or the outcome of a live update check. onCreate picks the path from intent extras. The
 * check path hands resultReceiver to CheckUpdateService, and its callback fills in the message and
 * reveals the market and web buttons; their listeners open the link and finish. The destroyed
 * flag, set in onDestroy, makes results that arrive after teardown be ignored.
 */
package alpha.td.launchern.launcher.update;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.util.PremiumChecker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tracking.analytics.ActivityTracker;

public class CheckUpdateActivity extends Activity {

	private final String tag = "hi_" + CheckUpdateActivity.class.getSimpleName();

	private TextView titleView;
	TextView messageView;
	Button closeButton;
	Button webButton;
	Button marketButton;

	/**
	 * The Handler is built on the thread that creates the activity, so results are delivered
	 * there. Code 1 means the check failed, code 0 means success with a bundle, and any other code
	 * just closes the screen.
	 */
	private ResultReceiver resultReceiver = new ResultReceiver(new Handler()) {

		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			// A check can finish after the user has left, so the views are not touched once the
			// activity is destroyed.
			if (destroyed) {
				return;
			}
			if (resultCode == 1) {
				Toast.makeText(CheckUpdateActivity.this, R.string.update_check_failed, Toast.LENGTH_SHORT).show();
				finish();
			} else if (resultCode == 0) {
				String changeLog = resultData.getString("change_log");
				String httpUrl = resultData.getString("http_url");
				String marketUrl = resultData.getString("market_url");
				boolean isLatest = resultData.getBoolean("is_latest");
				if (isLatest) {
					messageView.setText(R.string.update_is_latest_version);
				} else {
					// The change log is HTML. Hiding close leaves the market and web buttons as
					// the actions offered.
					if (changeLog != null) {
						messageView.setText(Html.fromHtml(changeLog));
						closeButton.setVisibility(View.GONE);
					}
					// Each link button appears only when its URL is non-empty, and it carries that
					// URL into its listener.
					if (!TextUtils.isEmpty(marketUrl)) {
						marketButton.setVisibility(View.VISIBLE);
						marketButton.setText(R.string.update_go_to_google_play);
						marketButton.setOnClickListener(new MarketClickListener(CheckUpdateActivity.this, marketUrl));
					}
					if (!TextUtils.isEmpty(httpUrl)) {
						webButton.setVisibility(View.VISIBLE);
						webButton.setText(R.string.update_go_to_website);
						webButton.setOnClickListener(new WebClickListener(CheckUpdateActivity.this, httpUrl));
					}
				}
			} else {
				finish();
			}
		}
	};
	boolean destroyed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.check_update_dialog);
		titleView = (TextView) findViewById(R.id.title);
		messageView = (TextView) findViewById(R.id.message);
		closeButton = (Button) findViewById(R.id.close);
		webButton = (Button) findViewById(R.id.web);
		marketButton = (Button) findViewById(R.id.market);
		Intent intent = getIntent();
		// Notice path: the text comes from notice_show_msg, which NoticeHandler writes. Closing
		// the dialog goes through NoticeClickListener, which counts down the remaining showings.
		if (intent.getBooleanExtra("extra_push_message", false)) {
			SharedPreferences sharedPrefs = PreferenceAccess.getInstance(this).getPreferences();
			String noticeMsg = sharedPrefs.getString("notice_show_msg", "");
			titleView.setText(R.string.notice_title);
			messageView.setText(noticeMsg);
			closeButton.setOnClickListener(new NoticeClickListener(this, sharedPrefs));
		} else {
			// default check upadte.
			titleView.setText(R.string.update_check_update);
			messageView.setText(R.string.update_checking);
			closeButton.setOnClickListener(new CloseClickListener(this));
			// Direct-log path, requested by start(), applies only when a pref_update_log is
			// stored; otherwise a live check runs. The market button here opens the app's own
			// market page instead of a URL from a result.
			if (getIntent().getBooleanExtra("EXTRA_UPDATE_LOG_DIRECT", false) && PreferenceAccess.getInstance(this).getPreferences().getString("pref_update_log", null) != null) {
				String changeLog = PreferenceAccess.getInstance(this).getPreferences().getString("pref_update_log", null);
				messageView.setText(Html.fromHtml(changeLog));
				closeButton.setVisibility(View.GONE);
				marketButton.setVisibility(View.VISIBLE);
				marketButton.setText(R.string.update_go_to_google_play);
				marketButton.setOnClickListener(new FinishClickListener(this));
			} else {
				// The reply arrives in resultReceiver.onReceiveResult. use_cache is passed through
				// and defaults to false.
				CheckUpdateService.checkUpdate(this, true, getIntent().getBooleanExtra("use_cache", false), resultReceiver);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityTracker.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ActivityTracker.onPause(this);
	}
	
	@Override
	public void onDestroy() {
		// The flag is set before super so that callbacks arriving during teardown already see it.
		this.destroyed = true;
		super.onDestroy();
	}

	/**
	 * Sets EXTRA_UPDATE_LOG_DIRECT, so a stored change log is shown without a network check when
	 * one exists.
	 */
	public static void start(Context ctx) {
		Intent i = new Intent(ctx, CheckUpdateActivity.class);
		i.putExtra("EXTRA_UPDATE_LOG_DIRECT", true);
		ctx.startActivity(i);
	}
}
