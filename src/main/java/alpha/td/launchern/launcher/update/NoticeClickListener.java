/*
 * When a pushed notice is closed, decrements its remaining showings in shared preferences, then
 * finishes the dialog.
 */
package alpha.td.launchern.launcher.update;

import android.content.SharedPreferences;
import android.view.View;

final class NoticeClickListener implements View.OnClickListener {

	final CheckUpdateActivity activity;
	private final SharedPreferences preferences;

	NoticeClickListener(CheckUpdateActivity activity, SharedPreferences preferences) {
		this.activity = activity;
		this.preferences = preferences;
	}

	@Override
	public final void onClick(View v) {
		int showTimes = preferences.getInt("notice_show_times", 0);
		// -1 is left unchanged, matching NoticeHandler, which treats -1 like a count above one.
		// Any other value drops by one, so 3 becomes 2.
		if (showTimes != -1) {
			preferences.edit().putInt("notice_show_times", showTimes - 1).commit();
		}
		activity.finish();
	}
}
