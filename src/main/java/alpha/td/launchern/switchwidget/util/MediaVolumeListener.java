package alpha.td.launchern.switchwidget.util;

import android.media.AudioManager;
import android.widget.SeekBar;

final class MediaVolumeListener implements SeekBar.OnSeekBarChangeListener {
	final MediaSeekBar owner;

	MediaVolumeListener(MediaSeekBar mediaseekbar) {
		super();
		owner = mediaseekbar;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// The stream must match MediaVolumeObserver. fromUser is ignored, so programmatic progress
		// changes are written to the stream too.
		owner.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
		int streamVolume = owner.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		owner.seekBar.setProgress(streamVolume);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
