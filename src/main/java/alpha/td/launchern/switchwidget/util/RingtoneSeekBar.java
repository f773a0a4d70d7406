/*
 * Builds a framed ringtone volume bar that stays two-way bound to the ring stream. Construction
 * inflates the media_seek_bar layout, sets the ring icon and title, and sizes the bar to the
 * stream's range. Moving the bar writes through RingtoneVolumeListener. Ringer-mode broadcasts and
 * ring volume setting changes flow back through RingerModeReceiver and RingtoneVolumeObserver.
 * Both are registered in the constructor and stay registered until unregister() is called.
 */
package alpha.td.launchern.switchwidget.util;

import alpha.td.launchern.R;
import alpha.td.launchern.launcher.data.FontHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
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

public class RingtoneSeekBar extends FrameLayout
{

	/**
	 * Package-private so the listener, receiver and observer can reach the stream and move the bar
	 * through their owner reference.
	 */
	AudioManager audioManager;
	SeekBar seekBar;

	/**
	 * Field initializers run before initViews in every constructor, so these three objects exist
	 * when initViews attaches and registers them.
	 */
	private SeekBar.OnSeekBarChangeListener volumeListener = new RingtoneVolumeListener(
			this);
	private int lastProgress = -1;

	private BroadcastReceiver ringerReceiver = new RingerModeReceiver(this);

	/**
	 * The Handler binds to the thread that constructs this view, so observer callbacks run on that
	 * thread.
	 */
	private ContentObserver volumeObserver = new RingtoneVolumeObserver(this,
			new Handler());

	public RingtoneSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public RingtoneSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public RingtoneSeekBar(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		audioManager = (AudioManager) getContext().getSystemService(
				Context.AUDIO_SERVICE);
		LayoutInflater.from(getContext()).inflate(R.layout.media_seek_bar, this,
				true);
		ImageView mImg = (ImageView) findViewById(R.id.image);
		mImg.setImageResource(R.drawable.volume_control_ring);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(R.string.label_ringtone_volume);
		Typeface tf = FontHelper.getTypeface(getContext());
		if (tf != null) {
			title.setTypeface(tf,
					FontHelper.getTypefaceStyle(getContext()));
		}
		title.setTextColor(getContext().getResources().getColor(android.R.color.white));

		seekBar = (SeekBar) findViewById(R.id.seekBar);
		// The listener is attached only after the initial setProgress, so loading the current
		// volume does not write it back to the stream.
		int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
		seekBar.setMax(max);
		int cur = audioManager.getStreamVolume(AudioManager.STREAM_RING);
		seekBar.setProgress(cur);
		seekBar.setOnSeekBarChangeListener(volumeListener);

		IntentFilter filter = new IntentFilter();
		filter.addAction("android.media.RINGER_MODE_CHANGED");
		getContext().registerReceiver(ringerReceiver, filter);

		// Passing true also reports changes to URIs below this settings entry.
		getContext().getContentResolver().registerContentObserver(
				Settings.System.getUriFor(Settings.System.VOLUME_RING), true,
				volumeObserver);
	}

	/**
	 * Call when the view is discarded. The receiver and observer are registered on the Context and
	 * keep referring to this view until then.
	 */
	public final void unregister() {
		getContext().unregisterReceiver(ringerReceiver);
		getContext().getContentResolver().unregisterContentObserver(
				volumeObserver);
	}
}
