/*
 * Animator listener tied to one TweenAnimator that sets that animator's state back to 0 whenever
 * an animation it watches ends.
 */
package alpha.td.launchern.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class AnimationEndResetListener extends AnimatorListenerAdapter
{
  final TweenAnimator owner;

  AnimationEndResetListener(TweenAnimator paramTweenAnimator)
  {
    owner = paramTweenAnimator;
  }

  @Override
  public final void onAnimationEnd(Animator paramAnimator)
  {
    TweenAnimator.resetState(owner);
  }
}
