package alpha.td.launchern.launcher;

import android.appwidget.AppWidgetHostView;

final class CompleteWidgetAddRunnable implements Runnable
{
  private final int cellIndex;
  private final int visibility;
  private final AppWidgetHostView hostView;
  
  final Launcher launcher;
  
  CompleteWidgetAddRunnable(Launcher launcher, int cellIndex, AppWidgetHostView hostView, int visibility)
  {
	  this.launcher  = launcher;
    this.cellIndex = cellIndex;
    this.hostView = hostView;
    this.visibility = visibility;
  }

  @Override
  public final void run()
  {
    launcher.completeAddAppWidget(cellIndex, launcher.pendingAddInfo.container, launcher.pendingAddInfo.screen, hostView, launcher.pendingWidgetInfo);
    launcher.finishPendingAdd(visibility != 0, false);
  }
}
