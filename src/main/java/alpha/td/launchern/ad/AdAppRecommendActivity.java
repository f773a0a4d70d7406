package alpha.td.launchern.ad;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.theme.store.config.AppPicksConfigService;
import alpha.td.launchern.launcher.util.PremiumChecker;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.afollestad.materialdialogs.MaterialDialog;
import com.tracking.analytics.ActivityTracker;

/**
 * The store's "APPS" tab: ad offers followed by the app picks of the store config, without the
 * apps already installed. A click opens the app's store page; other links are resolved first
 * behind a "please wait" dialog.
 */
public class AdAppRecommendActivity extends Activity {
	/** Set by the AppPicksAdapter constructor. */
	LayoutInflater inflater;
	List items = new ArrayList();
	String userAgent;
	/** 101 when opened from the app picks widget; nothing passes it yet, so it stays 0. */
	int source;
	private AppPicksAdapter adapter;

	/** A link that is still being resolved after this time opens unresolved. */
	private static final long RESOLVE_TIMEOUT = 10000L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_app_recommend);
		ListView listView = (ListView) findViewById(R.id.recommend_list);
		listView.setEmptyView(findViewById(R.id.recommend_empty));
		try {
			// Sent with the requests that resolve ad links.
			userAgent = DeviceInfo.getUserAgent(this);
		} catch (Exception e) {
		}
		adapter = new AppPicksAdapter(this, this);
		listView.setAdapter(adapter);
		// As the store's other tabs ask for their configs; the list follows the download.
		registerReceiver(updateReceiver, new IntentFilter("alpha.td.launchern.ACTION_UPDATE_APP_PICKS"),
				Context.RECEIVER_NOT_EXPORTED);
		AppPicksConfigService.requestUpdate(this, false);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityTracker.onResume(this);
		// Reloaded on each return, so an app installed meanwhile leaves the list.
		reload();
	}

	private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			reload();
		}
	};

	private void reload() {
		ArrayList list = getRecommendList(this);
		try {
			parseRecommendList(this, list);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		items = list;
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ActivityTracker.onPause(this);
	}

	/** The stored ad offers. */
	public static ArrayList getRecommendList(Context context) {
		return BatMobiAdService.getAdList(context);
	}

	/**
	 * Appends the picks of the downloaded picks config that are not installed. Without a config
	 * file nothing is added.
	 */
	public static void parseRecommendList(Context context, ArrayList list) throws JSONException {
		String config;
		try {
			config = AppPicksConfigService.readConfigFile();
		} catch (IOException e) {
			return;
		}
		if (TextUtils.isEmpty(config)) {
			return;
		}
		JSONArray picks = new JSONObject(config).getJSONArray("picks");
		for (int i = 0; i < picks.length(); i++) {
			JSONObject pick = picks.getJSONObject(i);
			String packageName = pick.optString("pkg_name");
			if (packageName.length() == 0 || PremiumChecker.isInstalled(context, packageName)) {
				continue;
			}
			AdRequest item = new AdRequest();
			item.adType = 0;
			item.packageName = packageName;
			item.name = packageName;
			item.title = pick.optString("title");
			item.description = pick.optString("summary");
			item.iconPath = AppPicksConfigService.getIconPath(packageName);
			String icon = pick.optString("icon");
			item.iconUrl = icon.length() > 0 ? icon : null;
			item.defaultIconName = pick.optString("icon_default");
			item.iconFlag = pick.optInt("is_icon_changed") == 1;
			String marketUrl = pick.optString("market_url");
			item.url = marketUrl.length() > 0 ? marketUrl : storeUrl(packageName);
			item.referUrl = item.url;
			list.add(item);
		}
	}

	/** Opens a pick of the widget; an empty url opens the store page of the package name. */
	public static void openRecommendedApp(Context context, String userAgent, String name, String url,
			String referrer) {
		openLink(context, userAgent, TextUtils.isEmpty(url) ? storeUrl(name) : url, referrer);
	}

	/** Opens an entry of the list: referUrl with referCode as its referrer. */
	public static void openAdLink(Context context, String userAgent, String referCode, String referUrl,
			int adType) {
		openLink(context, userAgent, referUrl, referCode);
	}

	/** Opens the click link of an ad card, or the store page of pkg when there is no link. */
	public static void launch(Context context, String title, String pkg, String clickUrl, int type) {
		openLink(context, null, TextUtils.isEmpty(clickUrl) ? storeUrl(pkg) : clickUrl, null);
	}

	/**
	 * Opens url: a store page with the referrer appended, any other link in the browser.
	 */
	public static void openAppUrl(Context context, String url, String referrer) {
		if (isStoreUrl(url)) {
			if (!TextUtils.isEmpty(referrer) && !url.contains("referrer=")) {
				url = url + (url.indexOf('?') < 0 ? "?" : "&") + "referrer=" + DeviceInfo.encodeUrl(referrer);
			}
			PremiumChecker.openMarketUrl(context, url);
		} else {
			PremiumChecker.openWebUrl(context, url);
		}
	}

	/**
	 * A store link opens at once. Any other link is resolved in the background to the store page
	 * it leads to; a dialog shows meanwhile, and the link opens unresolved when resolving takes
	 * too long.
	 */
	private static void openLink(Context context, String userAgent, String url, String referrer) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		String resolved = BatMobiAdService.getRedirectUrl(context, url);
		if (resolved != null) {
			url = resolved;
		}
		if (isStoreUrl(url)) {
			openAppUrl(context, url, referrer);
			return;
		}
		MaterialDialog dialog = null;
		if (context instanceof Activity) {
			// A tab of the store is embedded in its host, whose window the dialog needs.
			Activity host = (Activity) context;
			while (host.getParent() != null) {
				host = host.getParent();
			}
			dialog = new MaterialDialog.Builder(host).content(R.string.ad_please_wait).show();
		}
		Timer timer = new Timer();
		RedirectResolveTask task = new RedirectResolveTask(dialog, context, timer, userAgent);
		timer.schedule(new RedirectTimeoutTask(task, dialog, timer, context, url, referrer), RESOLVE_TIMEOUT);
		task.execute(url, referrer);
	}

	private static boolean isStoreUrl(String url) {
		return url.startsWith("market://") || url.contains("play.google.com");
	}

	private static String storeUrl(String packageName) {
		return "market://details?id=" + packageName;
	}
}
