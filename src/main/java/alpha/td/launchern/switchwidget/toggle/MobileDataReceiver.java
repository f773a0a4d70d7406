/*
 * Forwards connectivity broadcasts to MobileDataSwitch, reporting whether mobile data is connected
 * as the new state.
 */
package alpha.td.launchern.switchwidget.toggle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MobileDataReceiver extends BroadcastReceiver {

  final MobileDataSwitch owner;

  MobileDataReceiver(MobileDataSwitch interrupt) {
    this.owner = interrupt;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    int state = this.owner.getState();
    // The previous value is always passed as 0.
    this.owner.onStateChanged(0, state);
  }
}
