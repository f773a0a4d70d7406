/*
 * Builds its layout in code: a WebView filling a FrameLayout, with a centred ProgressBar above it
 * that starts hidden. The page is a local asset chosen from the intent extras, and
 * HelpWebViewClient receives the activity. The static showLoading and hideLoading toggle the
 * spinner and need onCreate to have run, since loadingView is only set there.
 */
package alpha.td.launchern.launcher.util;

import alpha.td.launchern.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.webkit.WebView;

/**
 * Shows the help page (extra "switch_webview_select" 202) or the translators page (204) from the
 * app's assets. The window title shows only with "show_or_hide_title" 101.
 */
public class HelpActivity extends Activity {

	static final int SHOW_TITLE = 101;
	static final int PAGE_HELP = 202;
	static final int PAGE_TRANSLATORS = 204;

	WebView webView;
	ProgressBar loadingView;

	public static void showLoading(HelpActivity activity) {
		activity.loadingView.setVisibility(View.VISIBLE);
	}

	public static void hideLoading(HelpActivity activity) {
		activity.loadingView.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this comes first. A missing
		// extra defaults to 101, which keeps the title.
		boolean showTitle = getIntent().getIntExtra("show_or_hide_title", SHOW_TITLE) == SHOW_TITLE;
		if (!showTitle) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		super.onCreate(savedInstanceState);
		// Any value but 204, including a missing extra, gives the help page.
		boolean translators = getIntent().getIntExtra("switch_webview_select", PAGE_HELP) == PAGE_TRANSLATORS;
		setTitle(translators ? R.string.locker_translators_title : R.string.locker_help_title);

		FrameLayout root = new FrameLayout(this);
		webView = new WebView(this);
		webView.setWebViewClient(new HelpWebViewClient(this));
		root.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		loadingView = new ProgressBar(this);
		loadingView.setVisibility(View.GONE);
		root.addView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setContentView(root);

		webView.loadUrl(translators ? "file:///android_asset/translators.html" : "file:///android_asset/help.html");
	}

	@Override
	protected void onDestroy() {
		// Frees the WebView's resources before the activity goes.
		webView.destroy();
		super.onDestroy();
	}
}
