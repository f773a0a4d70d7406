/*
 * Applies pushed notices for CheckUpdateService: a what-0 message carries a Bundle describing one
 * notice, handled once per notice id. Each notice's show count and text go into shared
 * preferences, where CheckUpdateActivity and NoticeClickListener read them. If the notice may
 * repeat, a daily alarm back to the service is scheduled, and the service is asked to show it.
 */
package alpha.td.launchern.launcher.update;

import alpha.td.launchern.launcher.util.PremiumChecker;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class NoticeHandler extends Handler {

	final CheckUpdateService service;

	NoticeHandler(CheckUpdateService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0: {
			Bundle bundle = (Bundle) msg.obj;
			String noticeContent = bundle.getString("notice_content");
			String noticeTitle = bundle.getString("notice_title");
			int noticeShowTimes = bundle.getInt("notice_show_times");
			int noticeMinVersion = bundle.getInt("notice_min_version");
			int noticeMaxVersion = bundle.getInt("notice_max_version");
			int noticeFreePaidAllUsers = bundle.getInt("notice_free_paid_all_users");
			int noticeId = bundle.getInt("notice_id");
			// An id of -1 marks a bundle with no notice to apply.
			if (noticeId != -1) {
				SharedPreferences sharedPrefs = PreferenceAccess.getInstance(service).getPreferences();
				// The stored id defaults to 0. It is saved before the version and user tests, so a
				// resent notice that failed them is not evaluated again.
				boolean isNewNotice = sharedPrefs.getInt("notice_id", 0) != noticeId;
				if (isNewNotice) {
					sharedPrefs.edit().putInt("notice_id", noticeId).commit();
					int currentVersion = PremiumChecker.getVersionCode(service);
					// With min 100 and max 120, version 110 passes and 121 fails; both bounds are
					// inclusive.
					boolean versionRight = noticeMinVersion <= currentVersion
							&& currentVersion <= noticeMaxVersion;
					// Audience code 2 limits the notice to holders of the premium key; any other
					// code admits every user.
					boolean userRight = PremiumChecker.hasPremiumKey(service, "alpha.td.launchern.prime", "alpha.td.launchern.PREMIUN_KEY")
							|| noticeFreePaidAllUsers != 2;
					if (userRight && versionRight) {
						sharedPrefs.edit().putInt("notice_show_times", noticeShowTimes).commit();
						sharedPrefs.edit().putString("notice_show_msg", noticeContent).commit();
						// Only counts above one, or -1, get a repeating alarm; a count of 1 shows
						// once now with no alarm.
						if (noticeShowTimes > 1 || noticeShowTimes == -1) {
							Intent intent = new Intent("alpha.td.launchern.ACTION_PUSH_MESSAGE");
							intent.setClass(service, CheckUpdateService.class);
							intent.putExtra("title", noticeTitle);
							// FLAG_CANCEL_CURRENT plus am.cancel replace any earlier alarm for
							// this intent. The new one starts now and repeats about daily on the
							// RTC clock, which does not wake the device.
							PendingIntent sender = PendingIntent.getService(service,
									0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
							AlarmManager am = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
							am.cancel(sender);
							am.setInexactRepeating(AlarmManager.RTC,
									System.currentTimeMillis(), AlarmManager.INTERVAL_DAY, sender);
						}
						service.showNotice(noticeTitle);
					}
				}
			}
		}
			break;
		default:
			break;
		}
	}

}
