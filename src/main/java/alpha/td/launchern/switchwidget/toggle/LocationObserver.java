/*
 * Watches the allowed location providers setting for LocationSwitch and reports the current state,
 * with 0 as the previous value.
 */
package alpha.td.launchern.switchwidget.toggle;

import android.database.ContentObserver;

final class LocationObserver extends ContentObserver {

  final LocationSwitch owner;

  LocationObserver(LocationSwitch interrupt) {
    // With a null handler, onChange runs on a binder thread, which is why LocationSwitch posts
    // icon updates to the main looper.
    super(null);
    this.owner = interrupt;
  }

  @Override
  public final void onChange(boolean selfChange) {
    super.onChange(selfChange);
    int state = this.owner.getState();
    this.owner.onStateChanged(0, state);
  }
}
