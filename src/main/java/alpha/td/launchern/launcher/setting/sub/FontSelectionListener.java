/*
 * Handles a row tap by storing its index in selectedIndex, reporting a positive button to the
 * preference, then dismissing so FontDismissListener commits that index.
 */
package alpha.td.launchern.launcher.setting.sub;

import android.content.DialogInterface;

final class FontSelectionListener implements com.afollestad.materialdialogs.MaterialDialog.ListCallback
{
	final FontListPreference preference;
	FontSelectionListener(final FontListPreference preference)
	{
		this.preference=preference;
	}
	@Override
	public final void onSelection(final com.afollestad.materialdialogs.MaterialDialog dialog,final int which)
	{
		preference.selectedIndex=which;
		preference.onClick(dialog,DialogInterface.BUTTON_POSITIVE);
		dialog.dismiss();
	}
}
