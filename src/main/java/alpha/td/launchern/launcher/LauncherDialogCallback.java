/*
 * Forwards the positive button of a MaterialDialog to Launcher.onDialogConfirmed, after the base
 * callback's own handling has run.
 */
package alpha.td.launchern.launcher;

import com.afollestad.materialdialogs.MaterialDialog;

final class LauncherDialogCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback
{
	final Launcher launcher;
	
	LauncherDialogCallback(Launcher launcher)
	{
		super();
		this.launcher = launcher;
	}
	@Override
	public final void onPositive(MaterialDialog dialog)
	  {
	    super.onPositive(dialog);
	    this.launcher.onDialogConfirmed();
	  }
}
