/*
 * Watches the brightness settings for BrightnessSwitch and, on any change, reports the newly read
 * level together with the level before it in the toggle cycle.
 */
package alpha.td.launchern.switchwidget.toggle;

import android.database.ContentObserver;
import android.os.Handler;

final class BrightnessObserver extends ContentObserver {

  final BrightnessSwitch owner;

  BrightnessObserver(BrightnessSwitch interrupt, Handler handler) {
    super(handler);
    this.owner = interrupt;
  }

  @Override
  public final void onChange(boolean selfChange) {
    // The previous value is the preceding step of the 0, 1, 2, 3 cycle, so a current 0 reports 3
    // as previous.
    switch (this.owner.getState()) {
      case 0:
        this.owner.onStateChanged(3, 0);
        break;
      case 1:
        this.owner.onStateChanged(0, 1);
        break;
      case 2:
        this.owner.onStateChanged(1, 2);
        break;
      case 3:
        this.owner.onStateChanged(2, 3);
        break;
    }
  }
}
