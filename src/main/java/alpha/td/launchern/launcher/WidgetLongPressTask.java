/*
 * Long-press Runnable: if no widget is pressed yet, it notifies the widget's press listener,
 * records the widget as the pressed one and marks its press as triggered.
 */
package alpha.td.launchern.launcher;

final class WidgetLongPressTask implements Runnable {

	final PagedViewWidget widget;

	WidgetLongPressTask(PagedViewWidget pWidget)
	{
		widget = pWidget;
	}

	public final void run()
	{
		if (PagedViewWidget.pressedWidget == null)
		{
			if (widget.pressListener != null)
			{
				widget.pressListener.onPress(widget);
				PagedViewWidget.pressedWidget = widget;
			}
			// Set even without a listener, so the press counts as triggered although no widget is
			// recorded.
			widget.pressTriggered = true;
		}
	}

}
