/*
 * Forwards Bluetooth adapter state broadcasts to BluetoothSwitch, reporting the adapter's current
 * on/off value as the new state.
 */
package alpha.td.launchern.switchwidget.toggle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BluetoothReceiver extends BroadcastReceiver {

  final BluetoothSwitch owner;

  BluetoothReceiver(BluetoothSwitch interrupt) {
    this.owner = interrupt;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    int state = this.owner.getState();
    // The previous state is assumed to be the opposite, so an enabled adapter reports (0, 1).
    this.owner.onStateChanged(state == 1 ? 0 : 1, state);
  }
}
