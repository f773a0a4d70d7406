/*
 * Starts a clean only when no widget is cleaning: the shake animation is posted after
 * Launcher.clickAnimationDelay, and the task starts at once without waiting for it.
 */
package alpha.td.launchern.lowidget;

import alpha.td.launchern.launcher.Launcher;

import android.app.Activity;
import android.view.View;

/**
 * 单击事件
 */
final class WidgetClickListener implements android.view.View.OnClickListener {
	final CleanupWidgetView widget;
	
	WidgetClickListener(CleanupWidgetView view)
	{
		widget = view;
	}
	
	public final void onClick(View view)
	{
		/**如果不在清理状态则执行清理工作*/
		if(!CleanupWidgetView.cleaning)
		{
			Runnable animationRunnable = new WidgetAnimationRunnable(widget);
			// Any failure here, such as a context that is not an Activity or a view without a
			// handler, only skips the shake.
			try {
				((Activity)widget.context).getWindow().getDecorView().getHandler().removeCallbacks(animationRunnable);
				((Activity)widget.context).getWindow().getDecorView().getHandler().postDelayed(animationRunnable, Launcher.clickAnimationDelay);
			} catch(Exception exception) {}
			
    		widget.startClean();
		}
	}
}
