/*
 * Delivers change broadcasts to one FreeStyleWidgetView, acting only when intent_widget_id equals
 * that view's widgetId.
 */
package alpha.td.launchern.lowidget.freestyle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class WidgetChangeReceiver extends BroadcastReceiver {

	final FreeStyleWidgetView widget;

	WidgetChangeReceiver(FreeStyleWidgetView widget) {
		this.widget = widget;
	}

	public final void onReceive(Context context, Intent intent) {
		if (intent != null
				&& TextUtils
						.equals(intent.getAction(),
								"alpha.td.launchern.lowidget.ACTION_FREE_STYLE_WIDGET_CHANGE")
				&& widget.widgetId == intent.getIntExtra("intent_widget_id",
						-1)) {
			// Rebind from scratch if the style could not be created before
			if (widget.style != null && widget.shapeView != null) {
				// A bound widget just reloads its stored settings and redraws.
				widget.refresh();
			} else {
				widget.bindWidget(widget.widgetId);
			}
		}
	}
}
