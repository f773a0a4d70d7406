/*
 * Button callback for the debug-log notice dialog: a positive press runs only the base-class
 * handling, and the owning listener is kept as a reference.
 */
package alpha.td.launchern.launcher;

import com.afollestad.materialdialogs.MaterialDialog;

final class DebugLogDialogCallback extends MaterialDialog.ButtonCallback {

	@Override
	public final void onPositive(MaterialDialog dialog) {
		super.onPositive(dialog);

	}

	final DebugLogChangeListener owner;

	DebugLogDialogCallback(DebugLogChangeListener threadPreferenceChangeListener) {
        super();
        owner = threadPreferenceChangeListener;
    }
}
