/*
 * Reacts to airplane-mode broadcasts by rereading the setting through AirplaneModeSwitch and
 * reporting the change as a previous and a current state.
 */
package alpha.td.launchern.switchwidget.toggle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AirplaneModeReceiver extends BroadcastReceiver {

  final AirplaneModeSwitch owner;

  AirplaneModeReceiver(AirplaneModeSwitch interrupt) {
    this.owner = interrupt;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    // The broadcast itself is not read, so the previous value is taken as the opposite of the
    // current one; a current 1 reports (0, 1).
    switch (this.owner.getState()) {
      case 0:
        this.owner.onStateChanged(1, 0);
        break;
      case 1:
        this.owner.onStateChanged(0, 1);
        break;
    }
  }
}
