package alpha.td.launchern.launcher.widget;

import android.view.View;

/**
 * Told when a widget tile of the widget pages is held down (PagedViewWidget), so the widget can
 * be readied for its drag before the drag starts.
 */
public interface WidgetCallback
{
	void onWidgetPressed(View widget);
}
