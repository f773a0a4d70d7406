/*
 * Watches the screen-off timeout setting for ScreenTimeoutSwitch and redraws its icon for the
 * newly read index.
 */
package alpha.td.launchern.switchwidget.toggle;

import android.database.ContentObserver;
import android.os.Handler;

final class ScreenTimeoutObserver extends ContentObserver {

  final ScreenTimeoutSwitch owner;

  ScreenTimeoutObserver(ScreenTimeoutSwitch interrupt, Handler handler) {
    super(handler);
    this.owner = interrupt;
  }

  @Override
  public final void onChange(boolean selfChange) {
    super.onChange(selfChange);
    int state = this.owner.getState();
    // Skipped until bindIcon sets the view; the icon is set directly, so onStateChanged is not
    // called from here.
    if (this.owner.icon != null) {
      this.owner.icon.setImageResource(this.owner.iconIds[state]);
    }
  }
}
