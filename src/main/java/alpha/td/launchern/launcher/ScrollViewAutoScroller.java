/*
 * Scrolls a ScrollView automatically while a touch rests near its edges, using AutoScrollHelper.
 * The constructor removes the activation delay and ramping and caps speed at 1500 on both axes.
 * The overrides allow vertical scrolling only, and only while the view can still scroll, applied
 * through scrollBy.
 */
package alpha.td.launchern.launcher;

import android.support.v4.widget.AutoScrollHelper;
import android.widget.ScrollView;

public final class ScrollViewAutoScroller extends AutoScrollHelper
{
  private final ScrollView scrollView;

  public ScrollViewAutoScroller(ScrollView scrollView)
  {
    super(scrollView);
    this.scrollView = scrollView;
    setActivationDelay(0);
    setEdgeType(1);
    setExclusive(true);
    setMaximumVelocity(1500.0F, 1500.0F);
    setRampDownDuration(0);
    setRampUpDuration(0);
  }

  @Override
  public final void scrollTargetBy(int deltaX, int deltaY)
  {
    scrollView.scrollBy(deltaX, deltaY);
  }

  @Override
  public final boolean canTargetScrollHorizontally(int direction)
  {
    return false;
  }

  @Override
  public final boolean canTargetScrollVertically(int direction)
  {
    // Returning false at either end stops the helper from scrolling past the content.
    return scrollView.canScrollVertically(direction);
  }
}
