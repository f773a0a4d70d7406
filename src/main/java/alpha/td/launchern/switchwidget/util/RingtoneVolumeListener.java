package alpha.td.launchern.switchwidget.util;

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
		// This stream number must be the one RingtoneSeekBar and RingtoneVolumeObserver read, or
		// the bar and the ringer drift apart. The read-back snaps the bar to the applied level.
		owner.audioManager.setStreamVolume(2, progress, 0);
		int streamVolume = owner.audioManager.getStreamVolume(2);
		owner.seekBar.setProgress(streamVolume);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
