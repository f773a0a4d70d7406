/*
 * Key listener that passes every key event to KeyHandler.processAltKey and returns its consumed
 * flag.
 */
package alpha.td.launchern.launcher;

import android.view.KeyEvent;
import android.view.View;

final class AltForwardingKeyListener
  implements View.OnKeyListener
{
  @Override
  public final boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
  {
    return KeyHandler.processAltKey(paramView, paramInt, paramKeyEvent);
  }
}
