package alpha.td.launchern.switchwidget.util;

import alpha.td.launchern.R;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Media volume bar that follows changes made elsewhere, like RingtoneSeekBar. Every constructor
 * registers an observer on the context, so call unregister when the view is discarded.
 */
public class MediaSeekBar extends VolumeSeekBar
{
	public MediaSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle, AudioManager.STREAM_MUSIC, Settings.System.VOLUME_MUSIC,
				R.drawable.volume_control_media, R.string.label_media_volume);
	}

	public MediaSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MediaSeekBar(Context context) {
		this(context, null, 0);
	}

	@Override
	SeekBar.OnSeekBarChangeListener createVolumeListener() {
		return new MediaVolumeListener(this);
	}

	@Override
	ContentObserver createVolumeObserver() {
		return new MediaVolumeObserver(this, new Handler());
	}
}
