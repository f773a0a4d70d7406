/*
 * Calls refreshProgress on its widget; onWindowVisibilityChanged posts it.
 */
package alpha.td.launchern.lowidget;

final class WidgetRefreshRunnable implements Runnable {
	final CleanupWidgetView widget;
	
	WidgetRefreshRunnable(CleanupWidgetView view)
	{
		widget = view;
	}
	
	public final void run()
	{
		widget.refreshProgress();
	}
}
