package alpha.td.launchern.launcher;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.k;

final class DebugLogDialogCallback extends k {

	@Override
	public final void a(f dialog) {
		super.a(dialog);

	}

	final DebugLogChangeListener owner;

	DebugLogDialogCallback(DebugLogChangeListener threadPreferenceChangeListener) {
        super();
        owner = threadPreferenceChangeListener;
    }
}
