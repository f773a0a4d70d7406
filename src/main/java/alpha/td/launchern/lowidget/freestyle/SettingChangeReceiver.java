/*
 * While the setting screen is open, reloads its colour list when a setting-change broadcast names
 * its widget, then redraws the shape.
 */
package alpha.td.launchern.lowidget.freestyle;

import alpha.td.launchern.lowidget.freestyle.util.FreeStyleWidgetKeys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class SettingChangeReceiver extends BroadcastReceiver {

	final FreeStyleSettingActivity activity;

	SettingChangeReceiver(FreeStyleSettingActivity activity) {
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent) {
		if (intent != null
				&& TextUtils
						.equals(intent.getAction(),
								"alpha.td.launchern.lowidget.ACTION_FREE_STYLE_SETTING_CHANGE")) {
			// A broadcast without the id extra falls back to -1.
			final int widgetId = intent.getIntExtra("intent_widget_id", -1);
			if (widgetId == activity.widgetId) {
				// Reads with the flag argument true, whereas onCreate and saveSettings pass false.
				activity.colors = FreeStyleWidgetKeys.getColors(
						activity, activity.widgetId, true);
				activity.style.setItems(activity.colors);
				activity.shapeView.update();
				activity.shapeView.invalidate();
			}
		}
	}
}
