/*
 * Click handler for the widget's image view that starts photo selection for the owning widget's id
 * through RahmenWidget.startPhotoSelect.
 */
package alpha.td.launchern.lowidget.rahmen;

import android.view.View;

final class PickPhotoClickListener implements View.OnClickListener {
	final RahmenWidget widget;

	PickPhotoClickListener(RahmenWidget widget) {
		this.widget = widget;
	}

	@Override
	public final void onClick(View v) {
		RahmenWidget.startPhotoSelect(widget.getContext(), this.widget.widgetId);
	}
}
