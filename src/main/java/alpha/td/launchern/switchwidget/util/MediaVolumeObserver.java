/*
 * Keeps the media bar in step with outside volume changes: each change, delivered on the
 * constructor's Handler, reads the music stream and sets the bar's progress to it.
 */
package alpha.td.launchern.switchwidget.util;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

final class MediaVolumeObserver extends ContentObserver {
	final MediaSeekBar owner;

	MediaVolumeObserver(MediaSeekBar mediaseekbar, Handler handler) {
		super(handler);
		owner = mediaseekbar;
	}

	@Override
	public final void onChange(boolean selfChange) {
		int streamVolume = owner.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		owner.seekBar.setProgress(streamVolume);
	}
}
