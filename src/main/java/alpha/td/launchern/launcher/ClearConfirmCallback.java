package alpha.td.launchern.launcher;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.k;

final class ClearConfirmCallback extends k {

	@Override
	public final void a(MaterialDialog dialog) {
		// Runs performClear on the stored context after super.a returns.
		super.a(dialog);
		LauncherSetting.performClear(context);
	}

	private final Context context;

	ClearConfirmCallback(Context context1) {
		super();
		context = context1;
	}
}
