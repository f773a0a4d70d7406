/*
 * Dialog button handler that opens the system accessibility settings screen, starting it from the
 * activity held by the owning HibernateClickListener.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class AccessibilitySettingsListener implements DialogInterface.OnClickListener{
	final HibernateClickListener parent;
	AccessibilitySettingsListener(HibernateClickListener parent) {
		this.parent = parent;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		parent.activity.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
	}
}
