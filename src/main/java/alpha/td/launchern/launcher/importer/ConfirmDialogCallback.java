/*
 * Starts an ImportTask for the chosen source when the user presses the positive button of the
 * confirmation dialog; only that button is handled here.
 */
package alpha.td.launchern.launcher.importer;

final class ConfirmDialogCallback extends com.afollestad.materialdialogs.MaterialDialog.ButtonCallback
{
	final LauncherChoiceList choiceList;
	private final LauncherSource launcher;

	ConfirmDialogCallback(LauncherChoiceList choiceList, LauncherSource launcher)
	{
		this.choiceList = choiceList;
		this.launcher = launcher;
	}

	@Override
	public void onPositive(com.afollestad.materialdialogs.MaterialDialog dialog)
	{
		super.onPositive(dialog);

		new ImportTask(choiceList, this.launcher).execute(new Integer[0]);
	}
}
