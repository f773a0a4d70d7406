/*
 * Holds one toggle row's icon, label and on/off flag. The click listener, broadcast receivers and
 * observers rewrite enabled, and the adapter reads it.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

import android.graphics.drawable.Drawable;

/**
 * An item displayed in the switcher list.
 */
class SwitcherItem {
	final SwitcherActivity activity;
    Drawable icon;
    String label;
    boolean  enabled;
    
    public SwitcherItem( SwitcherActivity activity, Drawable icon, String label, boolean enabled ) {
        super();
        this.activity = activity;
        this.icon = icon;
        this.label = label;
        this.enabled = enabled;
    }
}
