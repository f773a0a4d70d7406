/*
 * Dialog button handler that, though the accessibility prompt was declined, still calls the
 * activity's doHibernate.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

import android.content.DialogInterface;

final class CancelHibernateListener implements DialogInterface.OnClickListener{
	final HibernateClickListener parent;
	
	CancelHibernateListener(HibernateClickListener parent) {
		this.parent = parent;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		parent.activity.doHibernate();
	}
}
