/*
 * Animates a float between 0 and an end value with one reusable ValueAnimator and reverses mid-run
 * without a jump. showAnimated heads to the end value and hideAnimated back to 0. state holds the
 * direction (1 show, 2 hide) until the animation ends.
 */
package alpha.td.launchern.launcher;

import android.animation.ValueAnimator;

public final class TweenAnimator
{
  private ValueAnimator animator;
  private long duration;
  private float startValue;
  private float endValue;
  private boolean isInitial = true;
  private Object tag = null;
  int state = 0;

  
  public TweenAnimator(long duration, float endValue)
  {
    animator = AnimatorFactory.ofFloat(new float[] { 0.0F, endValue }).setDuration(duration);
    this.duration = duration;
    startValue = 0.0F;
    this.endValue = endValue;
    animator.addListener(new AnimationEndResetListener(this));
  }

  static void resetState(TweenAnimator paramTweenAnimator)
  {
    paramTweenAnimator.state = 0;
  }

  private void animateTo(int value)
  {
    long l2 = animator.getCurrentPlayTime();
    float target = value == 1 ? endValue : startValue;
    // Before the first run the animator has no animated value yet
    float from = isInitial ? startValue : ((Float) animator.getAnimatedValue()).floatValue();

    
    // cancel() calls onAnimationEnd on the listeners, which zeroes state, so the new state must be
    // set after it.
    animator.cancel();
    state = 0;
    state = value;
    // Remaining time is the duration minus the time already played, clamped to between 0 and
    // duration. With 300 ms and 120 ms played, the reversed run lasts 180 ms.
    l2 = duration - l2;
    animator.setDuration(Math.max(0L, Math.min(l2, duration)));
    animator.setFloatValues(from, target);
    animator.start();
    isInitial = false;
  }

  public final void showAnimated()
  {
    animateTo(1);
  }

  public final void hideAnimated()
  {
    animateTo(2);
  }

  public final void setTag(Object paramObject)
  {
    tag = paramObject;
  }

  public final Object getTag()
  {
    return tag;
  }

  public final ValueAnimator getAnimator()
  {
    return animator;
  }
}
