/*
 * On each change of the watched content, has the switcher activity re-read its mode state and then
 * redraw the list.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

import android.database.ContentObserver;

final class ModeObserver extends ContentObserver {
    final SwitcherActivity activity;
    
    ModeObserver(SwitcherActivity activity) {
        super(null);
        this.activity = activity;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        this.activity.updateModeState();
        this.activity.refreshList();
    }
}
