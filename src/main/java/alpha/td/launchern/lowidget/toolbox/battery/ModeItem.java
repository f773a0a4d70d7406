/*
 * A switcher row that is always created enabled and carries indexes for the ringer, brightness and
 * cycle icons, starting at 2, 2 and 1.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

import android.graphics.drawable.Drawable;

final class ModeItem extends SwitcherItem {
    final SwitcherActivity activity;
    int ringerMode = 2;
    int modeIndex = 2;
    int cycleIndex = 1;
    
    public ModeItem( SwitcherActivity activity, Drawable icon, String label ) {
        super( activity, icon, label, true);
        this.activity = activity;
    }
}
