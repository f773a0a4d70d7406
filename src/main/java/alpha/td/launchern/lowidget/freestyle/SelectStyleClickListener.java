/*
 * Click handler for the two style views: it passes the tapped view's id and the picker's widget id
 * to launchWithStyle.
 */
package alpha.td.launchern.lowidget.freestyle;

import android.view.View;

final class SelectStyleClickListener implements View.OnClickListener {

	final FreeStyleSelectStyleActivity activity;

	SelectStyleClickListener(FreeStyleSelectStyleActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		FreeStyleSettingActivity.launchWithStyle(activity,
				activity.widgetId, view.getId());
	}
}
