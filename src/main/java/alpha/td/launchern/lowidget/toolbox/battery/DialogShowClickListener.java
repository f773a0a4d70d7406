/*
 * Row click handler for header rows that calls show on the builder HibernateListAdapter.getView
 * configured for that row.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

final class DialogShowClickListener implements View.OnClickListener {
    private final MaterialDialog.Builder builder;
    final HibernateListAdapter parent;

    DialogShowClickListener(HibernateListAdapter parent, MaterialDialog.Builder builder) {
        this.parent=parent;
        this.builder = builder;
    }
    @Override
    public final void onClick(View v) {
        builder.show();
    }
}
