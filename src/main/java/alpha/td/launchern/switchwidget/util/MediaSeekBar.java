package alpha.td.launchern.switchwidget.util;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.data.FontHelper;

import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Media volume bar that follows changes made elsewhere, like RingtoneSeekBar. Every constructor
 * registers an observer on the context, so call unregister when the view is discarded.
 */
public class MediaSeekBar extends FrameLayout
{

	AudioManager audioManager;
	SeekBar seekBar;

	private SeekBar.OnSeekBarChangeListener volumeListener = new MediaVolumeListener(
			this);

	private ContentObserver volumeObserver = new MediaVolumeObserver(this,
			new Handler());

	public MediaSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public MediaSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public MediaSeekBar(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		audioManager = (AudioManager) getContext().getSystemService(
				Context.AUDIO_SERVICE);
		LayoutInflater.from(getContext()).inflate(R.layout.media_seek_bar, this,
				true);
		ImageView mImg = (ImageView) findViewById(R.id.image);
		mImg.setImageResource(R.drawable.volume_control_media);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.label_media_volume);
		Typeface tf = FontHelper.getTypeface(getContext());
		if (tf != null) {
			title.setTypeface(tf,
					FontHelper.getTypefaceStyle(getContext()));
		}
		title.setTextColor(getContext().getResources().getColor(android.R.color.white));

		seekBar = (SeekBar) findViewById(R.id.seekBar);
		// Max before progress, so the current volume is not clamped to the bar's default range.
		seekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		seekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Attached after the initial setProgress, so showing the volume does not write it back.
		seekBar.setOnSeekBarChangeListener(volumeListener);

		getContext().getContentResolver().registerContentObserver(
				Settings.System.getUriFor(Settings.System.VOLUME_MUSIC), true,
				volumeObserver);
	}

	/**
	 * Call once per construction.
	 */
	public final void unregister() {
		getContext().getContentResolver().unregisterContentObserver(
				volumeObserver);
	}
}
