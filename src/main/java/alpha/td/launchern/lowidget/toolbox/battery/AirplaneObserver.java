/*
 * Watches a content URI for the activity and, on each change, has SwitcherActivity re-read its
 * airplane-mode state and then redraw its toggle list.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

import android.database.ContentObserver;

final class AirplaneObserver extends ContentObserver {
    final SwitcherActivity activity;
    
    AirplaneObserver(SwitcherActivity activity) {
        super(null);
        
        this.activity = activity;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        
        this.activity.updateAirplaneState();
        this.activity.refreshList();
    }
}
