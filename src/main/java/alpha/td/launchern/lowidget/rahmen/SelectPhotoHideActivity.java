/*
 * Relay activity with no layout of its own. onCreate opens the system image picker, and
 * onActivityResult forwards a picked image Uri with the widget id to CropPhotoActivity. Every path
 * through onActivityResult finishes this activity, including a cancel, a different request code or
 * a result without data.
 */
package alpha.td.launchern.lowidget.rahmen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tracking.analytics.ActivityTracker;

public class SelectPhotoHideActivity extends Activity {

	// intent
	private int widgetId;
	
	/**
	 * Matched in onActivityResult to recognise the picker's result.
	 */
	public int requestCode = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// get widget id
		this.widgetId = this.getIntent().getIntExtra(RahmenWidget.EXTRA_WIDGET_ID, 0);
		
		// open phone photo select activity
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
		startActivityForResult(intent, requestCode);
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result for this request code that holds a non-null Uri continues to cropping.
		if (requestCode == this.requestCode && resultCode == RESULT_OK) {
			if (data != null && data.getData() != null) {
				Intent intent = new Intent(this, CropPhotoActivity.class);
				intent.setData(data.getData());
				intent.putExtra(RahmenWidget.EXTRA_WIDGET_ID, this.widgetId);
				startActivity(intent);
				finish();
			} else {
				finish();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
			finish();
		}
	}
}
