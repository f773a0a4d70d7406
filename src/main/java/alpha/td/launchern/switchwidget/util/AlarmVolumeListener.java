/*
 * Applies each progress change to the alarm stream, then reads the stream back and sets the bar to
 * that value, so the bar shows the level the system applied rather than the raw drag position.
 */
package alpha.td.launchern.switchwidget.util;

import android.media.AudioManager;
import android.widget.SeekBar;

/**
 * Writes bar movement to the alarm stream, the same stream AlarmVolumeObserver reads.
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
		// Flags 0 shows no system volume panel and plays no sound.
		owner.audioManager.setStreamVolume(AudioManager.STREAM_ALARM, progress, 0);
		int streamVolume = owner.audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
		owner.seekBar.setProgress(streamVolume);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {

	}
}
