/*
 * Lets the user pick one of two styles for a new free-style widget, then opens the setting screen
 * for that choice and, once that screen reports success, broadcasts a create request. startSelect
 * passes the widget id and size flag as extras, and onCreate reads them back and gives both style
 * views one shared click listener. When the setting screen returns, onActivityResult turns
 * RESULT_OK into a create broadcast that carries the same id and flag, then closes this screen.
 */
package alpha.td.launchern.lowidget.freestyle;

import alpha.td.launchern.R;
import alpha.td.launchern.lowidget.freestyle.util.FreeStyleWidgetKeys;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tracking.analytics.ActivityTracker;

public class FreeStyleSelectStyleActivity extends Activity {
	/**
	 * Starts at -1 and is then read from the launch intent; it also serves as the request code
	 * matched when the setting screen returns.
	 */
	int widgetId;

	private boolean sizeFlag;

	private View.OnClickListener clickListener;

	public FreeStyleSelectStyleActivity() {
		super();
		widgetId = -1;
		clickListener = new SelectStyleClickListener(this);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		widgetId = getIntent().getIntExtra(
				AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		sizeFlag = getIntent().getBooleanExtra(
				FreeStyleWidgetKeys.EXTRA_SIZE_FLAG, false);
		setContentView(R.layout.selectstyle);
		View styleOneView = findViewById(R.id.s_style_1);
		View styleTwoView = findViewById(R.id.s_style_2);

		styleOneView.setOnClickListener(clickListener);
		styleTwoView.setOnClickListener(clickListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityTracker.onResume(FreeStyleSelectStyleActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ActivityTracker.onPause(FreeStyleSelectStyleActivity.this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// The setting screen is started with the widget id as request code
		if (requestCode == widgetId) {
			// Any other result, such as the one left by the cancel button, keeps this screen open
			// so the user can pick again.
			if (resultCode == RESULT_OK) {
				Intent createIntent = new Intent(
						"alpha.td.launchern.lowidget.ACTION_FREE_STYLE_WIDGET_CREATE");
				createIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
				createIntent.putExtra(FreeStyleWidgetKeys.EXTRA_SIZE_FLAG, sizeFlag);
				sendBroadcast(createIntent);
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	public static void startSelect(Context context,int widgetId,boolean freeFlag){
		Intent intent = new Intent(context, FreeStyleSelectStyleActivity.class);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		intent.putExtra(FreeStyleWidgetKeys.EXTRA_SIZE_FLAG, freeFlag);
		context.startActivity(intent);
	}
}
