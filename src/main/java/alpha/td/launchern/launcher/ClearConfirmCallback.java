package alpha.td.launchern.launcher;

import android.content.Context;

import com.afollestad.materialdialogs.f;
import com.afollestad.materialdialogs.k;

final class ClearConfirmCallback extends k {

	@Override
	public final void a(f dialog) {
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
