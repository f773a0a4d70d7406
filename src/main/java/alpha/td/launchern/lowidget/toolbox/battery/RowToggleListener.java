/*
 * Row click handler that flips the row's checkbox and copies the new state into the entry, so
 * tapping anywhere on an app row selects it.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

import android.view.View;
import android.widget.CheckBox;

final class RowToggleListener implements View.OnClickListener {
    private final CheckBox checkbox;
    private final HibernateListEntry entry;
    final HibernateListAdapter parent;

    RowToggleListener(HibernateListAdapter parent, CheckBox checkbox, HibernateListEntry entry) {
        this.parent=parent;
        this.checkbox = checkbox;
        this.entry = entry;
    }
    @Override
    public final void onClick(View v) {
        // Hidden checkboxes, as for entries with colorIndex 1, make the tap do nothing.
        if (checkbox.getVisibility() == View.VISIBLE) {
            checkbox.toggle();
            entry.selected = checkbox.isChecked();
        }
    }
}
