package alpha.td.launchern.launcher;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.k;

final class DebugLogDialogCallback extends k {

	@Override
	public final void a(MaterialDialog dialog) {
		super.a(dialog);

	}

	final DebugLogChangeListener owner;

	DebugLogDialogCallback(DebugLogChangeListener threadPreferenceChangeListener) {
        super();
        owner = threadPreferenceChangeListener;
    }
}
