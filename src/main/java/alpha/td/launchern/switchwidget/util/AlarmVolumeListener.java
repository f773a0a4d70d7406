package alpha.td.launchern.switchwidget.util;

import android.widget.SeekBar;

/**
 * Writes bar movement to stream 4, the same stream AlarmVolumeObserver reads.
 */
final class AlarmVolumeListener implements SeekBar.OnSeekBarChangeListener {
	final AlarmsSeekBar owner;
	AlarmVolumeListener(AlarmsSeekBar alarmsseekbar)
	{
		super();
		owner = alarmsseekbar;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Reading the volume back leaves the bar on the level the system actually applied. Flag 0
		// passes no flags.
		owner.audioManager.setStreamVolume(4, progress, 0);
		int streamVolume = owner.audioManager.getStreamVolume(4);
		owner.seekBar.setProgress(streamVolume);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {

	}
}
