/*
 * Plays the shake animation on the widget's contentView; fillAfter keeps its final transform after
 * it ends, and a WidgetAnimationListener follows its lifecycle.
 */
package alpha.td.launchern.lowidget;

import alpha.td.launchern.R;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class WidgetAnimationRunnable implements Runnable {
	final CleanupWidgetView widget;
	
	WidgetAnimationRunnable(CleanupWidgetView view)
	{
		widget = view;
	}
	
	public final void run()
	{
		Animation animation = AnimationUtils.loadAnimation(widget.context, R.anim.shake);
		animation.setFillAfter(true);
		animation.setAnimationListener(new WidgetAnimationListener(this));
		widget.contentView.startAnimation(animation);
	}
}
