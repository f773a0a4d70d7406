/*
 * Forwards each animated value to ClearAdCircle and cancels the circle's animator once a value
 * equals its endValue exactly, as a float comparison.
 */
package alpha.td.launchern.lowidget;

import android.animation.ValueAnimator;

/**
 * 动画执行
 */
final class CircleAnimationListener implements
		ValueAnimator.AnimatorUpdateListener {
	final ClearAdCircle circle;
	
	CircleAnimationListener(ClearAdCircle circle2)
	{
		circle = circle2;
	}
	
	public final void onAnimationUpdate(ValueAnimator valueanimator)
	{
		float f = ((Float) valueanimator.getAnimatedValue()).floatValue();
		circle.setAnimatedValue(f);
		if(f == circle.endValue)
			circle.animator.cancel();
	}
}
