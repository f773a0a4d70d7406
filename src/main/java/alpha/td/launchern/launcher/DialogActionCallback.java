/*
 * Handles the positive button of a MaterialDialog that carries an action code and a package name.
 * Only action code 1 does anything extra: it opens that package through PremiumChecker.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.util.PremiumChecker;

import com.afollestad.materialdialogs.MaterialDialog;

final class DialogActionCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback
{
	private final int actionType;
	private final String packageName;
	final Launcher launcher;
	
	DialogActionCallback(Launcher launcher, int actionType, String packageName)
	{
		super();
		this.launcher = launcher;
		this.actionType = actionType;
		this.packageName = packageName;
	}

	@Override
	public final void onPositive(MaterialDialog dialog)
	{
		super.onPositive(dialog);

		// Any other actionType only lets the base callback run.
		if (actionType == 1) 
		{
			PremiumChecker.openPackage(launcher,packageName);
		} 

	}
}
