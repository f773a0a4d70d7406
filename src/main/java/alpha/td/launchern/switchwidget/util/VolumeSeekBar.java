package alpha.td.launchern.switchwidget.util;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.data.FontHelper;

import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.view.LayoutInflater;

/**
 * A volume bar for one audio stream that follows changes made elsewhere, like RingtoneSeekBar:
 * MediaSeekBar and AlarmsSeekBar. The constructor registers an observer on the context, so call
 * unregister when the view is discarded.
 */
public abstract class VolumeSeekBar extends FrameLayout
{
	AudioManager audioManager;
	SeekBar seekBar;

	private final ContentObserver volumeObserver;

	VolumeSeekBar(Context context, AttributeSet attrs, int defStyle, int stream, String volumeSetting,
			int iconRes, int labelRes) {
		super(context, attrs, defStyle);
		audioManager = (AudioManager) getContext().getSystemService(
				Context.AUDIO_SERVICE);
		LayoutInflater.from(getContext()).inflate(R.layout.media_seek_bar, this,
				true);
		ImageView mImg = (ImageView) findViewById(R.id.image);
		mImg.setImageResource(iconRes);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(labelRes);
		Typeface tf = FontHelper.getTypeface(getContext());
		if (tf != null) {
			title.setTypeface(tf,
					FontHelper.getTypefaceStyle(getContext()));
		}
		title.setTextColor(getContext().getResources().getColor(android.R.color.white));

		seekBar = (SeekBar) findViewById(R.id.seekBar);
		// Max before progress, so the current volume is not clamped to the bar's default range.
		seekBar.setMax(audioManager.getStreamMaxVolume(stream));
		seekBar.setProgress(audioManager.getStreamVolume(stream));
		// Attached after the initial setProgress, so showing the volume does not write it back.
		seekBar.setOnSeekBarChangeListener(createVolumeListener());

		volumeObserver = createVolumeObserver();
		getContext().getContentResolver().registerContentObserver(
				Settings.System.getUriFor(volumeSetting), true,
				volumeObserver);
	}

	/** Sets the stream's volume when the bar is moved. */
	abstract SeekBar.OnSeekBarChangeListener createVolumeListener();

	/** Moves the bar when the stream's volume changes elsewhere. */
	abstract ContentObserver createVolumeObserver();

	/**
	 * Call once per construction.
	 */
	public final void unregister() {
		getContext().getContentResolver().unregisterContentObserver(
				volumeObserver);
	}
}
