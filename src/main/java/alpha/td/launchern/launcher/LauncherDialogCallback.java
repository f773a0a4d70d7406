package alpha.td.launchern.launcher;

import com.afollestad.materialdialogs.MaterialDialog;

final class LauncherDialogCallback extends com.afollestad.materialdialogs.k
{
	final Launcher launcher;
	
	LauncherDialogCallback(Launcher launcher)
	{
		super();
		this.launcher = launcher;
	}
	@Override
	public final void a(MaterialDialog dialog)
	  {
	    super.a(dialog);
	    this.launcher.onDialogConfirmed();
	  }
}
