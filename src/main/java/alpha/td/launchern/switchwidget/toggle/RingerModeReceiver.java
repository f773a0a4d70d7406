/*
 * Forwards ringer mode broadcasts to RingerModeSwitch, passing the current mode index as the new
 * state and 0 as the previous one.
 */
package alpha.td.launchern.switchwidget.toggle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RingerModeReceiver extends BroadcastReceiver {

  final RingerModeSwitch owner;

  RingerModeReceiver(RingerModeSwitch interrupt) {
    this.owner = interrupt;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    int state = this.owner.getState();
    this.owner.onStateChanged(0, state);
  }
}
