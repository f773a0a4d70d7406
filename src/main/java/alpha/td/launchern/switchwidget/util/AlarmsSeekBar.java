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
 * Alarm volume bar that follows changes made elsewhere, like RingtoneSeekBar. Every constructor
 * registers an observer on the context, so call unregister when the view is discarded.
 */
public class AlarmsSeekBar extends VolumeSeekBar
{
	public AlarmsSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle, AudioManager.STREAM_ALARM, Settings.System.VOLUME_ALARM,
				R.drawable.volume_control_alarm, R.string.label_alarm_volume);
	}

	public AlarmsSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AlarmsSeekBar(Context context) {
		this(context, null, 0);
	}

	@Override
	SeekBar.OnSeekBarChangeListener createVolumeListener() {
		return new AlarmVolumeListener(this);
	}

	@Override
	ContentObserver createVolumeObserver() {
		return new AlarmVolumeObserver(this, new Handler());
	}
}
