package alpha.td.launchern.switchwidget.util;

import android.media.AudioManager;
import android.widget.SeekBar;

final class RingtoneVolumeListener implements SeekBar.OnSeekBarChangeListener {
	final RingtoneSeekBar owner;

	RingtoneVolumeListener(RingtoneSeekBar ringtoneseekbar) {
		super();
		owner = ringtoneseekbar;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// This stream must be the one RingtoneSeekBar and RingtoneVolumeObserver read, or
		// the bar and the ringer drift apart. The read-back snaps the bar to the applied level.
		owner.audioManager.setStreamVolume(AudioManager.STREAM_RING, progress, 0);
		int streamVolume = owner.audioManager.getStreamVolume(AudioManager.STREAM_RING);
		owner.seekBar.setProgress(streamVolume);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
