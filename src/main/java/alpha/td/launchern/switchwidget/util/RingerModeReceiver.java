/*
 * Resyncs the ringtone bar when a broadcast arrives. For silent, vibrate or normal ringer mode it
 * sets the bar to the current ring stream volume. Any other mode value, or a null intent, leaves
 * the bar unchanged, and the intent's action is not checked.
 */
package alpha.td.launchern.switchwidget.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

final class RingerModeReceiver extends BroadcastReceiver
{
	final RingtoneSeekBar owner;

	RingerModeReceiver(RingtoneSeekBar ringtoneseekbar)
	{
		super();
		owner = ringtoneseekbar;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent != null) {
			int mode = owner.audioManager.getRingerMode();
			switch (mode) {
			case AudioManager.RINGER_MODE_SILENT:
			case AudioManager.RINGER_MODE_VIBRATE:
				owner.seekBar.setProgress(owner.audioManager
						.getStreamVolume(AudioManager.STREAM_RING));
				break;
			case AudioManager.RINGER_MODE_NORMAL:
				owner.seekBar.setProgress(owner.audioManager
						.getStreamVolume(AudioManager.STREAM_RING));
			}
		}
	}
}
