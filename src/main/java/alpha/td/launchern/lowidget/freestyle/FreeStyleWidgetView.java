/*
 * Draws one free-style widget on the launcher from its saved settings and redraws it when a change
 * is broadcast for its id. The constructor registers WidgetChangeReceiver and binds the widget.
 * bindWidget inflates the layout and builds the style from the stored type, and refresh reloads
 * size, colours, opacity and toggle into the style and shape view. The registered flag tracks the
 * receiver across detach and reattach.
 */
package alpha.td.launchern.lowidget.freestyle;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.BaseWidgetView;
import alpha.td.launchern.lowidget.freestyle.util.FreeStyleViewFactory;
import alpha.td.launchern.lowidget.freestyle.util.FreeStyleWidgetKeys;
import alpha.td.launchern.lowidget.freestyle.util.PagedView;
import alpha.td.launchern.lowidget.freestyle.util.ShapeView;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.view.LayoutInflater;

import java.util.List;

public final class FreeStyleWidgetView extends BaseWidgetView {
	PagedView style;
	ShapeView shapeView;
    int widgetId;
	private boolean toggled;
	private int size, opacity;
	private List colors;
	private BroadcastReceiver changeReceiver;
	/**
	 * Set by the constructor, so the first attach does not register the receiver a second time.
	 */
	private boolean registered;

	public FreeStyleWidgetView(Context context, int pos) {
		super(context);
		changeReceiver = new WidgetChangeReceiver(this);
		context.registerReceiver(changeReceiver, new IntentFilter(
				"alpha.td.launchern.lowidget.ACTION_FREE_STYLE_WIDGET_CHANGE"));
		registered = true;
		bindWidget(pos);
	}

	final void bindWidget(final int pos) {
		LayoutInflater.from(getContext()).inflate(R.layout.freestyle_widget,
				this, true);
		shapeView = (ShapeView) findViewById(R.id.selectstyle);
		widgetId = pos;
		// Only stored types 101 and 102 build a style here; for other values the view shows the
		// bare layout until a change broadcast retries the bind.
		switch (FreeStyleWidgetKeys.getStyleType(getContext(), pos)) {
		case 101:
			style = FreeStyleViewFactory.create(getContext(), 0);
			break;
		case 102:
			style = FreeStyleViewFactory.create(getContext(), 1);
			break;

		default:
			break;
		}

		if (style != null) {
			style.setCurrentPage(pos);
			style.clear();
			shapeView.setStyle(style);
			refresh();
		}
	}

	public final void refresh() {
		// A widget id of 0 or below is never filled in.
		if (style == null || shapeView == null || widgetId <= 0)
			return;
		size = FreeStyleWidgetKeys.getColumnCount(getContext(), widgetId);
		toggled = FreeStyleWidgetKeys.isToggled(getContext(), widgetId);
		colors = FreeStyleWidgetKeys.getColors(getContext(),
				widgetId, false);
		opacity = FreeStyleWidgetKeys.getOpacity(getContext(), widgetId);
		style.setColumnCount(size);
		style.setItems(colors);
		style.setEditable(toggled);
		// Opacity is stored as a percentage, so 80 becomes an alpha of 0.8.
		shapeView.setOpacity((float) opacity / 100F);
		shapeView.update();
		shapeView.invalidate();
	}

	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!registered) {
			getContext().registerReceiver(changeReceiver, new IntentFilter(
					"alpha.td.launchern.lowidget.ACTION_FREE_STYLE_WIDGET_CHANGE"));
			registered = true;
			refresh();
		}
	}

	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try {
			getContext().unregisterReceiver(changeReceiver);
		} catch (Exception ignored) {
		}
		registered = false;
	}
}
