/*
 * Dialog callback that, on a positive press, saves the seek bar position as an opacity fraction
 * and shows it as a percentage in the opacity preference summary.
 */
package alpha.td.launchern.launcher;

import alpha.td.launchern.launcher.setting.prefs.SettingsPrefs;

import android.app.Activity;
import android.widget.SeekBar;

import com.afollestad.materialdialogs.MaterialDialog;

final class OpacityConfirmCallback extends MaterialDialog.ButtonCallback {

	@Override
	public final void onPositive(MaterialDialog dialog) {
		super.onPositive(dialog);
		// Progress is divided by 100.0, so 75 stores 0.75 and the summary reads "75%".
		SettingsPrefs.setOpacity(activity,
				(float) (bar.getProgress() / 100.0));
		settings.opacityPreference.setSummary(new StringBuilder(String.valueOf(bar.getProgress()))
				.append("%").toString());
	}

	final LauncherSetting settings;
	private final Activity activity;
	private final SeekBar bar;

	OpacityConfirmCallback(LauncherSetting preference, Activity activ, SeekBar s) {
		super();
		settings = preference;
		activity = activ;
		bar = s;
	}
}
