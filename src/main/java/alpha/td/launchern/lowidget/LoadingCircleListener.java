/*
 * Feeds each animator value to LoadingCircle and cancels the circle's animator when a value equals
 * its endValue exactly.
 */
package alpha.td.launchern.lowidget;

import android.animation.ValueAnimator;

/**
 * 动画执行
 */
final class LoadingCircleListener implements android.animation.ValueAnimator.AnimatorUpdateListener
{
	final LoadingCircle circle;
	
	LoadingCircleListener(LoadingCircle loadingcircle)
	{
		circle = loadingcircle;
	}
	
	/**
	 * 执行动画更新
	 */
	public final void onAnimationUpdate(ValueAnimator valueanimator)
	{
		float f = ((Float)valueanimator.getAnimatedValue()).floatValue();
		circle.setAnimatedValue(f);
		if(f == circle.endValue)
		{
			circle.animator.cancel();
		}
	}
}
