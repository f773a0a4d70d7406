/*
 * Repaints a WifiSwitch tile on each Wi-Fi state broadcast, passing the live state as the new one
 * and its opposite as the old.
 */
package alpha.td.launchern.switchwidget.toggle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class WifiStateReceiver extends BroadcastReceiver {

  final WifiSwitch owner;

  WifiStateReceiver(WifiSwitch wifiSwitch) {
    this.owner = wifiSwitch;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    int state = this.owner.getState();
    this.owner.onStateChanged(state == 1 ? 0 : 1, state);
  }
}
