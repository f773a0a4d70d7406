package alpha.td.launchern.switchwidget.util;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

final class AlarmVolumeObserver extends ContentObserver {
	final AlarmsSeekBar owner;

	AlarmVolumeObserver(AlarmsSeekBar alarmsseekbar, Handler handler) {
		super(handler);
		owner = alarmsseekbar;
	}

	@Override
	public final void onChange(boolean selfChange) {
		// Runs on the Handler given at construction. The stream must match
		// AlarmVolumeListener's.
		int streamVolume = owner.audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
		owner.seekBar.setProgress(streamVolume);
	}
}
