/*
 * Click handler for the first-open dialog's positive button; it calls the activity's doHibernate.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

import android.view.View;

final class DialogHibernateListener implements View.OnClickListener{
	final HibernateClickListener parent;
	DialogHibernateListener(HibernateClickListener parent) {
		this.parent = parent;
	}
	@Override
	public final void onClick(View v) {
		parent.activity.doHibernate();
	}
}
