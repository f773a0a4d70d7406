/*
 * Completes a widget add by placing hostView with the launcher's pending container, screen and
 * widget info, read when run() executes, then ends the pending add.
 */
package alpha.td.launchern.launcher;

import android.appwidget.AppWidgetHostView;

final class CompleteWidgetAddRunnable implements Runnable
{
  private final int appWidgetId;
  private final int resultCode;
  private final AppWidgetHostView hostView;
  
  final Launcher launcher;
  
  CompleteWidgetAddRunnable(Launcher launcher, int appWidgetId, AppWidgetHostView hostView, int resultCode)
  {
	  this.launcher  = launcher;
    this.appWidgetId = appWidgetId;
    this.hostView = hostView;
    this.resultCode = resultCode;
  }

  @Override
  public final void run()
  {
    launcher.completeAddAppWidget(appWidgetId, launcher.pendingAddInfo.container, launcher.pendingAddInfo.screen, hostView, launcher.pendingWidgetInfo);
    // Any nonzero result code counts as success here.
    launcher.finishPendingAdd(resultCode != 0, false);
  }
}
