/*
 * Relays changes of the rotation setting to its TiltlockSwitch, so the tile icon follows changes
 * made anywhere, including other apps.
 */
package alpha.td.launchern.switchwidget.toggle;

import android.database.ContentObserver;
import android.os.Handler;

final class RotationSettingObserver extends ContentObserver {

  final TiltlockSwitch owner;

  RotationSettingObserver(TiltlockSwitch tiltlockSwitch, Handler handler) {
    super(handler);
    this.owner = tiltlockSwitch;
  }

  @Override
  public final void onChange(boolean selfChange) {
    super.onChange(selfChange);
    // The old state is not tracked; it is taken as the opposite of the live value read here.
    int state = this.owner.getState();
    this.owner.onStateChanged(state == 1 ? 0 : 1, state);
  }
}
