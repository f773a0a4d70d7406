package alpha.td.launchern.launcher;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.k;

final class ValueConfirmCallback extends k {

	@Override
	public final void a(MaterialDialog dialog) {
		super.a(dialog);
		LauncherSetting.saveWidgetPaddingMode(settings, settings, value);
	}

	final LauncherSetting settings;
	private final int value;

	ValueConfirmCallback(LauncherSetting preference, int val) {
		super();
		settings = preference;
		value = val;
	}
}
