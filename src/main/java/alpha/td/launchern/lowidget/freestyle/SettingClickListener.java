/*
 * Handles the setting screen's save and cancel buttons; both close the screen.
 */
package alpha.td.launchern.lowidget.freestyle;

import alpha.td.launchern.R;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class SettingClickListener implements View.OnClickListener {

	final FreeStyleSettingActivity activity;

	SettingClickListener(FreeStyleSettingActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.save_button:
			activity.saveSettings();
			// A new widget returns RESULT_OK to the style picker, which sends the create
			// broadcast; an existing one gets a change broadcast keyed by intent_widget_id.
			if (activity.creating){
				activity.setResult(Activity.RESULT_OK);
			}else{
				Intent intent = new Intent("alpha.td.launchern.lowidget.ACTION_FREE_STYLE_WIDGET_CHANGE");
				intent.putExtra("intent_widget_id", activity.widgetId);
				activity.sendBroadcast(intent);
			}
			break;
		}
		activity.finish();
	}
}
