/*
 * Per-widget receiver for ACTION_UPDATE. The broadcast carries no widget id, so each registered
 * widget reloads its own setting from the store and redraws. Widgets without a setting keep their
 * current image.
 */
package alpha.td.launchern.lowidget.rahmen;

import alpha.td.launchern.lowidget.rahmen.util.RahmenSetting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class RahmenUpdateReceiver extends BroadcastReceiver {
	final RahmenWidget widget;

	RahmenUpdateReceiver(RahmenWidget widget) {
		this.widget = widget;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ((intent != null) && (TextUtils.equals(intent.getAction(), RahmenWidget.ACTION_UPDATE))) {
			RahmenSetting setting = this.widget.store.loadSetting(this.widget.widgetId);
			if (setting != null) {
				widget.showRahmen(setting);
			}
		}
	}
}
