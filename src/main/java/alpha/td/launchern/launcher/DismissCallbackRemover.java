/*
 * Dialog dismiss listener that removes any still-pending posts of the given runnable from the
 * handler, so it does not run after the dialog closes.
 */
package alpha.td.launchern.launcher;

import android.content.DialogInterface;
import android.os.Handler;

final class DismissCallbackRemover implements DialogInterface.OnDismissListener {
  private final Handler handler;
  private final Runnable callback;

  DismissCallbackRemover(Handler handler, Runnable callback) {
    this.handler = handler;
    this.callback = callback;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    handler.removeCallbacks(callback);
  }
}
