/*
 * Animator listener that requests a new layout of a resize frame on every animation frame, so
 * animated layout-param changes show while they run.
 */
package alpha.td.launchern.launcher;

import android.animation.ValueAnimator;

final class LayoutUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  final WidgetResizeFrame owner;

 LayoutUpdateListener(WidgetResizeFrame frame) { owner = frame; }

  @Override
  public final void onAnimationUpdate(ValueAnimator animator) {
    owner.requestLayout();
  }
}
