/*
 * Key listener that passes every key event to KeyHandler.processKey and returns its result, which
 * tells the view whether the event was consumed.
 */
package alpha.td.launchern.launcher;

import android.view.KeyEvent;
import android.view.View;

final class ForwardingKeyListener
  implements View.OnKeyListener
{
  @Override
  public final boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
  {
    int orientation = paramView.getResources().getConfiguration().orientation;
    return KeyHandler.processKey(paramView, paramInt, paramKeyEvent);
  }
}
