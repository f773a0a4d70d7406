package alpha.td.launchern.switchwidget.util;

import android.database.ContentObserver;
import android.os.Handler;

final class AlarmVolumeObserver extends ContentObserver {
	final AlarmsSeekBar owner;

	AlarmVolumeObserver(AlarmsSeekBar alarmsseekbar, Handler handler) {
		super(handler);
		owner = alarmsseekbar;
	}

	@Override
	public final void onChange(boolean selfChange) {
		// Runs on the Handler given at construction. The stream number must match
		// AlarmVolumeListener's.
		int streamVolume = owner.audioManager.getStreamVolume(4);
		owner.seekBar.setProgress(streamVolume);
	}
}
