/*
 * Listens for the app-picks-is-new broadcast and asks the owning store tab activity to refresh its
 * tab icon, first looking up the apps radio button when the activity has not stored one yet.
 */
package alpha.td.launchern.launcher.theme.store;

import alpha.td.launchern.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RadioButton;

final class AppPicksReceiver extends BroadcastReceiver {

	final LOStoreTabHostActivity activity;

	AppPicksReceiver(LOStoreTabHostActivity instance) {
		activity = instance;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent != null && TextUtils.equals(intent.getAction(), "alpha.td.launchern.ACTION_APP_PICKS_IS_NEW")) {
			if (activity.appPicksButton == null) {
				activity.appPicksButton = (RadioButton) activity.findViewById(R.id.rbApps);
			}
			activity.setupTabIcon();
		}
	}
}
