/*
 * Seek bar listener that copies each progress change into a TextView as a percentage, so progress
 * 40 shows "40%"; the touch start and stop callbacks do nothing.
 */
package alpha.td.launchern.launcher;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

final class PercentSeekBarListener implements OnSeekBarChangeListener {

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// This also runs for programmatic changes, since fromUser is not checked.
		label.setText(new StringBuilder(String.valueOf(progress)).append("%")
				.toString());

	}

	final LauncherSetting settings;
	private final TextView label;

	PercentSeekBarListener(LauncherSetting preference, TextView tv) {
		super();
		settings = preference;
		label = tv;
	}
}
