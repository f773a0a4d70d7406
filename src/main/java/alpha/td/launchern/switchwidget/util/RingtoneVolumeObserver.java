/*
 * Pulls the ring stream volume into the owner's bar whenever the observed setting changes, running
 * on the Handler passed in at construction.
 */
package alpha.td.launchern.switchwidget.util;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

final class RingtoneVolumeObserver extends ContentObserver {
	final RingtoneSeekBar owner;

	RingtoneVolumeObserver(RingtoneSeekBar ringtoneseekbar, Handler handler) {
		super(handler);
		owner = ringtoneseekbar;
	}

	@Override
	public final void onChange(boolean selfChange) {
		int streamVolume = owner.audioManager
				.getStreamVolume(AudioManager.STREAM_RING);
		owner.seekBar.setProgress(streamVolume);
	}
}
