/*
 * Handles a tap on a theme cell. It saves a setting for the widget id from the activity's intent
 * with the tapped item's name, broadcasts ACTION_SELECT_PHOTO carrying the widget id and drop
 * flag, and then closes the activity.
 */
package alpha.td.launchern.lowidget.rahmen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class RahmenItemClickListener implements AdapterView.OnItemClickListener {
	final SelectRahmenActivity activity;

	RahmenItemClickListener(SelectRahmenActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		// rahmen id
		String rahmenId = ((RahmenItem)v.getTag()).getName();

		// intent data
		int widgetId = this.activity.getIntent().getIntExtra(RahmenWidget.EXTRA_WIDGET_ID, 0);
		boolean isDropWidget = this.activity.getIntent().getBooleanExtra(RahmenWidget.EXTRA_IS_DROP_WIDGET, false);

		this.activity.saveRahmen(rahmenId, widgetId);

		// intent
		Intent intent = new Intent(RahmenWidget.ACTION_SELECT_PHOTO);
		intent.putExtra(RahmenWidget.EXTRA_WIDGET_ID, widgetId);
		intent.putExtra(RahmenWidget.EXTRA_IS_DROP_WIDGET, isDropWidget);
		this.activity.sendBroadcast(intent);
		this.activity.finish();
	}
}
