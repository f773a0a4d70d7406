/*
 * Runs update work on the IntentService's worker thread, one intent at a time, each started
 * through checkUpdate or through the notice alarm. A check asks for version info, then the notice,
 * then the info centre config, in that order. A failed version check returns instead of throwing,
 * so the later two steps still run. All steps read and write the shared update_pref preferences
 * from PreferenceAccess. A push intent reads the stored notice_show_times to choose between
 * showing the notice and cancelling the alarm.
 */
package alpha.td.launchern.launcher.update;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.util.HttpUtil;
import alpha.td.launchern.launcher.util.PremiumChecker;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.ResultReceiver;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Asks the update server for the newest version (answer to CheckUpdateActivity through its
 * ResultReceiver) and for the current notice (handed to NoticeHandler), and shows the notice again
 * each time NoticeHandler's daily alarm sends ACTION_PUSH_MESSAGE.
 */
public class CheckUpdateService extends IntentService {

	/**
	 * Each fetched notice goes to this handler as a message with what 0 and the field bundle as
	 * its object.
	 */
	private final NoticeHandler noticeHandler = new NoticeHandler(this);

	public CheckUpdateService() {
		super("CheckUpdateService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// The framework may pass a null intent; then there is nothing to do.
		if (intent == null) {
			return;
		}
		if (ACTION_CHECK_UPDATE.equals(intent.getAction())) {
			// A missing extra means an automatic, uncached check; the receiver may be null.
			checkVersion(intent.getBooleanExtra(EXTRA_MANUAL, false), intent.getBooleanExtra(EXTRA_USE_CACHE, false),
					(ResultReceiver) intent.getParcelableExtra(EXTRA_RECEIVER));
			requestNotice();
			InfoCenterConfigService.requestConfig(this, savedInformationVersion());
		} else if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
			int showTimes = PreferenceAccess.getInstance(this).getPreferences().getInt("notice_show_times", 0);
			// A count above 0, or -1, shows the notice; 0 and any other negative number cancel the
			// alarm so it stops firing.
			if (showTimes > 0 || showTimes == -1) {
				showNotice(intent.getStringExtra("title"));
			} else {
				cancelPushAlarm();
			}
		}
	}

	/**
	 * Result code 1 (no data) reports a failure, and only for a manual check with a receiver. Code
	 * 0 carries the version data. For example, a server version_code of 120 against an installed
	 * 118 sends is_latest false along with the change log.
	 */
	private void checkVersion(boolean manual, boolean useCache, ResultReceiver receiver) {
		SharedPreferences prefs = PreferenceAccess.getInstance(this).getPreferences();
		int currentVersion = PremiumChecker.getVersionCode(this);
		JSONObject info;
		try {
			String cached = prefs.getString(PREF_UPDATE_INFO, null);
			// The cache is used only when asked for and present; otherwise the server is asked.
			if (useCache && cached != null) {
				info = new JSONObject(cached);
			} else {
				String url = prefs.getString(PREF_UPDATE_CHECK_URL, null);
				if (TextUtils.isEmpty(url)) {
					// This is caught below, so a missing URL ends the check just like a network or
					// parse failure.
					throw new IllegalStateException("no update server set");
				}
				Bundle params = new Bundle();
				params.putInt("version", currentVersion);
				params.putString("language", PremiumChecker.getLanguage(this));
				String result = HttpUtil.request(url, params);
				info = new JSONObject(result);
				// This runs only after the text has parsed as JSON, so unparsable replies are
				// never cached.
				prefs.edit().putString(PREF_UPDATE_INFO, result).commit();
			}
		} catch (Exception e) {
			if (manual && receiver != null) {
				receiver.send(1, null);
			}
			return;
		}
		// A missing version_code counts as 0, so the installed version is taken as latest.
		boolean isLatest = info.optInt("version_code", 0) <= currentVersion;
		// A missing key or a JSON null both give a null change log.
		String changeLog = info.isNull("change_log") ? null : info.optString("change_log");
		// pref_update_log holds a change log only while a newer version that has one exists.
		if (isLatest || changeLog == null) {
			prefs.edit().remove("pref_update_log").commit();
		} else {
			prefs.edit().putString("pref_update_log", changeLog).commit();
		}
		// The receiver gets the data on automatic checks too, not only on manual ones.
		if (receiver != null) {
			Bundle data = new Bundle();
			data.putString("change_log", changeLog);
			data.putString("http_url", info.optString("http_url"));
			data.putString("market_url", info.optString("market_url"));
			data.putBoolean("is_latest", isLatest);
			receiver.send(0, data);
		}
	}

	/**
	 * Without a notice URL nothing is asked. Missing fields default to 0, except notice_id, which
	 * defaults to -1. Any failure means no notice this round.
	 */
	private void requestNotice() {
		String url = PreferenceAccess.getInstance(this).getPreferences().getString(PREF_NOTICE_URL, null);
		if (TextUtils.isEmpty(url)) {
			return;
		}
		try {
			Bundle params = new Bundle();
			params.putInt("version", PremiumChecker.getVersionCode(this));
			params.putString("language", PremiumChecker.getLanguage(this));
			JSONObject notice = new JSONObject(HttpUtil.request(url, params));
			Bundle bundle = new Bundle();
			bundle.putString("notice_content", notice.optString("notice_content"));
			bundle.putString("notice_title", notice.optString("notice_title"));
			bundle.putInt("notice_show_times", notice.optInt("notice_show_times", 0));
			bundle.putInt("notice_min_version", notice.optInt("notice_min_version", 0));
			bundle.putInt("notice_max_version", notice.optInt("notice_max_version", 0));
			bundle.putInt("notice_free_paid_all_users", notice.optInt("notice_free_paid_all_users", 0));
			bundle.putInt("notice_id", notice.optInt("notice_id", -1));
			noticeHandler.sendMessage(Message.obtain(noticeHandler, 0, bundle));
		} catch (Exception e) {
			// no notice this time
		}
	}

	/** The message_version of the info centre's saved config; 0 before the first. */
	private static int savedInformationVersion() {
		// Any failure reading or parsing the saved config gives 0, as does a config without
		// message_version.
		try {
			return new JSONObject(InfoCenterConfigService.readConfig()).optInt("message_version");
		} catch (Exception e) {
			return 0;
		}
	}

	private void cancelPushAlarm() {
		Intent intent = new Intent(ACTION_PUSH_MESSAGE);
		intent.setClass(this, CheckUpdateService.class);
		// FLAG_NO_CREATE only looks up an existing PendingIntent. It finds the alarm's only if
		// action, component and request code 0 match what was scheduled; otherwise it returns
		// null.
		PendingIntent sender = PendingIntent.getService(this, 0, intent,
				PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
		if (sender != null) {
			((AlarmManager) getSystemService(Context.ALARM_SERVICE)).cancel(sender);
			// Cancelling the PendingIntent too keeps later FLAG_NO_CREATE lookups from finding it.
			sender.cancel();
		}
	}

	@SuppressWarnings("deprecation")
	void showNotice(String title) {
		// The body text comes from preferences, "" if unset; the title comes from the intent and
		// may be null.
		String message = PreferenceAccess.getInstance(this).getPreferences().getString("notice_show_msg", "");
		Intent intent = new Intent(this, CheckUpdateActivity.class);
		intent.putExtra("extra_push_message", true);
		// Needed because the activity is started from a service, which has no task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent content = PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// Channels exist from API 26 on; recreating an existing channel is allowed, so this runs
		// on every notice.
		if (Build.VERSION.SDK_INT >= 26) {
			nm.createNotificationChannel(new NotificationChannel(NOTICE_CHANNEL_ID, getString(R.string.notice_title),
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(this, NOTICE_CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		builder.setSmallIcon(getApplicationInfo().icon)
				.setContentTitle(title)
				.setContentText(message)
				.setContentIntent(content)
				.setAutoCancel(true);
		// The fixed id makes each new notice replace the one still shown.
		nm.notify(NOTICE_NOTIFICATION_ID, builder.build());
	}

	public static void checkUpdate(Context context, boolean manual, boolean useCache, ResultReceiver receiver) {
		Intent intent = new Intent(context, CheckUpdateService.class);
		intent.setAction(ACTION_CHECK_UPDATE);
		intent.putExtra(EXTRA_MANUAL, manual);
		intent.putExtra(EXTRA_USE_CACHE, useCache);
		intent.putExtra(EXTRA_RECEIVER, receiver);
		context.startService(intent);
	}

	public static final String ACTION_CHECK_UPDATE = "alpha.td.launchern.ACTION_CHECK_UPDATE";
	public static final String ACTION_PUSH_MESSAGE = "alpha.td.launchern.ACTION_PUSH_MESSAGE";
	static final String EXTRA_MANUAL = "extra_manual";
	static final String EXTRA_USE_CACHE = "use_cache";
	static final String EXTRA_RECEIVER = "extra_receiver";
	/** URL of the update information (update_pref); none by default, the code names no server. */
	public static final String PREF_UPDATE_CHECK_URL = "pref_update_check_url";
	/** URL of the current notice (update_pref); none by default. */
	public static final String PREF_NOTICE_URL = "pref_notice_url";
	/**
	 * Holds the raw JSON text of the last successful server reply, reused when useCache is set.
	 */
	static final String PREF_UPDATE_INFO = "pref_update_info";
	static final String NOTICE_CHANNEL_ID = "notice";
	static final int NOTICE_NOTIFICATION_ID = 1001;
}
