/*
 * Checkbox click handler that copies the checkbox's new checked state into its list entry's
 * selected flag, which HibernateClickListener later scans before hibernating.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

import android.view.View;
import android.widget.CheckBox;

final class AppCheckListener implements View.OnClickListener {
    private final HibernateListEntry entry;
    final HibernateListAdapter parent;
    AppCheckListener(HibernateListAdapter parent, HibernateListEntry entry) {
        this.parent=parent;
        this.entry = entry;
    }
    @Override
    public final void onClick(View v) {
        CheckBox c = (CheckBox) v;
        entry.selected = c.isChecked();
    }
}
