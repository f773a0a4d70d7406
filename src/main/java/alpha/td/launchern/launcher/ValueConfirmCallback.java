/*
 * Dialog callback whose positive press saves the int captured at construction through
 * LauncherSetting.saveWidgetPaddingMode, passing the settings activity as both of its first two
 * arguments.
 */
package alpha.td.launchern.launcher;

import com.afollestad.materialdialogs.MaterialDialog;

final class ValueConfirmCallback extends MaterialDialog.ButtonCallback {

	@Override
	public final void onPositive(MaterialDialog dialog) {
		super.onPositive(dialog);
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
