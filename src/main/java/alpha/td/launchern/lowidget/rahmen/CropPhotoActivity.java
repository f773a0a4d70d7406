/*
 * Shows a picked photo in a MySurfaceView under the frame image chosen for a widget, so the user
 * can position it before saving. onCreate reads the image Uri and widget id from the launching
 * intent, loads that widget's setting from RahmenStore, and finishes at once when there is none.
 * The setting's rahmen id picks a background drawable and a frame drawable through frameResources.
 * SaveClickListener later reads surfaceView, setting, store and both resource ids from this
 * activity to compose and store the result.
 */
package alpha.td.launchern.lowidget.rahmen;

import alpha.td.launchern.lowidget.rahmen.util.MySurfaceView;
import alpha.td.launchern.lowidget.rahmen.util.RahmenSetting;
import alpha.td.launchern.lowidget.rahmen.util.RahmenStore;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.tracking.analytics.ActivityTracker;

public class CropPhotoActivity extends Activity {

	// UI component
	MySurfaceView surfaceView;
	
	// now using widget id
	private int widgetId;
	
	// intent data
	private Uri imageUri;
	
	// setting, file store
	RahmenSetting setting;
	RahmenStore store;
	
	// now using resource
	int imageResource;
	int frameResource;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_photo_layout);
	
		// intent
		imageUri = getIntent().getData();
		// A missing extra falls back to widget id 0, which is then looked up in the store like any
		// other id.
		widgetId = getIntent().getIntExtra(RahmenWidget.EXTRA_WIDGET_ID, 0);
		
		// setting, file store
		store = new RahmenStore(this);
		setting = store.loadSetting(widgetId);
		if (setting == null) {
			finish();
			return;
		}
		
		// resource
		int[] resourceArr = CropPhotoActivity.frameResources(setting.getRahmenId());
		imageResource = resourceArr[0];
		frameResource = resourceArr[1];
		
		// UI component
		surfaceView = (MySurfaceView) findViewById(R.id.my_surface_view);
		ImageView iv = (ImageView) findViewById(R.id.crop_panel_frame_v);
		iv.setImageResource(imageResource);
		Button saveButton = (Button) findViewById(R.id.crop_panel_save_btn);
		saveButton.setOnClickListener(clickListener);
		Button backButton = (Button) findViewById(R.id.crop_panel_back_btn);
		backButton.setOnClickListener(clickListener);
		
		surfaceView.initView();
		surfaceView.setImageUri(imageUri);
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    ActivityTracker.trackResume(this);
	}

	@Override
	protected void onPause() {
	    super.onPause();
	    ActivityTracker.trackPause(this);
	}

	/**
	 * Field initializers run before onCreate, so this listener already exists when both buttons
	 * are wired to it in onCreate.
	 */
	private View.OnClickListener clickListener = new SaveClickListener(this);

	// draws the source bitmap only where the mask bitmap is opaque
	static Bitmap maskBitmap(Bitmap source, Bitmap mask) {
		// The result has the source's size. SRC_IN keeps each source pixel scaled by the mask's
		// alpha at that spot, so only areas the mask covers survive, and mask pixels beyond the
		// source bounds are clipped.
		Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawBitmap(mask, 0.0F, 0.0F, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, 0.0F, 0.0F, paint);
		paint.setXfermode(null);
		return result;
	}

	/**
	 * Maps a rahmen id to {background, frame} drawables. Ids other than "Love" and "Frame" leave
	 * both entries 0, and showRahmen uses entry 0 as its fallback image.
	 */
	public static int[] frameResources(String id) {
		int[] result = new int[2];
		if (id.equals("Love")) {
			result[0] = R.drawable.bg_love;
			result[1] = R.drawable.frame_love;
		} else if (id.equals("Frame")) {
			result[0] = R.drawable.bg_frame;
			result[1] = R.drawable.frame_frame;
		} 
		return result;
	}
}
