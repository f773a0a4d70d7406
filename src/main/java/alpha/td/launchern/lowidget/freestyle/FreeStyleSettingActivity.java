/*
 * Edits one free-style widget's look: its style, a column count, opacity, preview size and an edit
 * toggle, drawn over the wallpaper. onCreate picks the style and loads stored values into the seek
 * bars and toggle, then attaches the listener classes. Those write back into this activity's
 * package-visible fields and call refreshShape, setPreviewWidth and setPreviewHeight. A receiver,
 * registered only for a non-negative id, reloads colours while the screen is open. Save persists
 * through FreeStyleWidgetKeys; a creating session then returns RESULT_OK to its caller, otherwise
 * a change broadcast tells the live widget to refresh.
 */
package alpha.td.launchern.lowidget.freestyle;

import alpha.td.launchern.R;
import alpha.td.launchern.lowidget.freestyle.util.FreeStyleViewFactory;
import alpha.td.launchern.lowidget.freestyle.util.FreeStyleWidgetKeys;
import alpha.td.launchern.lowidget.freestyle.util.PagedView;
import alpha.td.launchern.lowidget.freestyle.util.ShapeStyleMax;
import alpha.td.launchern.lowidget.freestyle.util.ShapeView;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.tracking.analytics.ActivityTracker;

import java.util.ArrayList;

public class FreeStyleSettingActivity extends Activity {
	float opacity;
	int widgetId;
	boolean creating, toggled;
	PagedView style;
	ShapeView shapeView;
	ArrayList colors;
	private ToggleButton toggleView;
	private SeekBar scaleBar;
	private SeekBar opacityBar;
	private SeekBar widthBar;
	private SeekBar heightBar;
	private View previewView;

	private int maxWidth;
	private int maxHeight;

	private CompoundButton.OnCheckedChangeListener checkListener;
	private SeekBar.OnSeekBarChangeListener seekListener;
	private View.OnClickListener clickListener;
	private BroadcastReceiver changeReceiver;

	public FreeStyleSettingActivity() {
		checkListener = new SettingCheckedListener(this);
		seekListener = new SettingSeekListener(this);
		clickListener = new SettingClickListener(this);
		changeReceiver = new SettingChangeReceiver(this);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.setting);
		widgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
		// With a negative id only the bare layout is shown: nothing is loaded, no control is wired
		// and no receiver is registered, which onDestroy mirrors.
		if (widgetId >= 0) {
			creating = getIntent().getBooleanExtra(FreeStyleWidgetKeys.EXTRA_CREATING, false);
			IntentFilter filter = new IntentFilter(
					"alpha.td.launchern.lowidget.ACTION_FREE_STYLE_SETTING_CHANGE");
			registerReceiver(changeReceiver, filter);
			// A stored style type wins; otherwise the style requested by the caller is used
			switch (FreeStyleWidgetKeys.getStyleType(this, widgetId)) {
			case 101:
				style = FreeStyleViewFactory.create(this, 0);
				break;
			case 102:
				style = FreeStyleViewFactory.create(this, 1);
				break;

			default:
				break;
			}
			if(style == null){
				style = FreeStyleViewFactory.create(this, getIntent().getIntExtra("widget_style", -1));
			}
			// If neither the stored type nor the widget_style extra yields a style, the controls
			// stay unwired.
			if (style != null) {
				style.setCurrentPage(widgetId);
				colors = FreeStyleWidgetKeys.getColors(this, widgetId, false);
				// A missing colour list becomes an empty one, so setItems gets a list here.
				if (colors == null)
					colors = new ArrayList();
				((ImageView) findViewById(R.id.stylebackground))
						.setImageDrawable(getWallpaper());
				shapeView = (ShapeView) findViewById(R.id.selectstyle);
				toggleView = (ToggleButton) findViewById(R.id.edit_toggler);
				scaleBar = (SeekBar) findViewById(R.id.column_resizer);
				opacityBar = (SeekBar) findViewById(R.id.opacity_resizer);
				widthBar = (SeekBar) findViewById(R.id.width_resizer);
				heightBar = (SeekBar) findViewById(R.id.height_resizer);
				previewView = findViewById(R.id.style_preview);
				Button saveButton = (Button) findViewById(R.id.save_button);
				Button cancelButton = (Button) findViewById(R.id.cancel_button);
				saveButton.setOnClickListener(clickListener);
				cancelButton.setOnClickListener(clickListener);
				// The scale bar has getRowCount() steps, opacity has 70, and width and height have
				// positions 0..2.
				scaleBar.setMax(style.getRowCount());
				opacityBar.setMax(70);
				widthBar.setMax(2);
				heightBar.setMax(2);
				TextView minText = (TextView) findViewById(R.id.textSize_1);
				TextView maxText = (TextView) findViewById(R.id.textSize_2);
				// The labels show the ends of the scale range: getColumnCount() at the low end and
				// getCurrentPage() at the high end.
				minText.setText(new StringBuilder(String.valueOf(style
						.getColumnCount())).toString());

				maxText.setText(new StringBuilder(String.valueOf(style
						.getCurrentPage())).toString());
				int columnCount = FreeStyleWidgetKeys.getColumnCount(this, widgetId);
				// A stored column count inside that range becomes a bar step. Example: ends 2 and
				// 6 with getRowCount() 4 give an interval of (6-2)/4 = 1, so a stored 4 sets
				// progress (4-2)/1 = 2.
				if (style.getColumnCount() <= columnCount
						&& columnCount <= style.getCurrentPage()) {
					int interval = (style.getCurrentPage() - style
							.getColumnCount())
							/ style.getRowCount();
					int progress = (columnCount - style.getColumnCount())
							/ interval;
					scaleBar.setProgress(progress);
					style.setColumnCount(columnCount);
				} else if (creating && style instanceof ShapeStyleMax) {
					scaleBar.setProgress(style.getRowCount());
					style.setColumnCount(style.getCurrentPage());
				} else {
					scaleBar.setProgress(0);
					style.setColumnCount(style.getColumnCount());
				}
				int widgetOpacity = FreeStyleWidgetKeys.getOpacity(
						this, widgetId);
				// The opacity bar covers 30..100 percent
				opacityBar.setProgress(widgetOpacity - 30);
				// Example: a stored opacity of 80 sets progress 50 and an alpha of 0.8.
				opacity = (float) widgetOpacity / 100.0F;
				maxWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.65);
				maxHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.65);
				// The stored width and height go in unchanged here, while SettingSeekListener
				// passes bar progress plus 2.
				setPreviewWidth(FreeStyleWidgetKeys.getWidth(this, widgetId));
				setPreviewHeight(FreeStyleWidgetKeys.getHeight(this, widgetId));
				toggled = FreeStyleWidgetKeys.isToggled(this, widgetId);
				toggleView.setChecked(toggled);
				style.setEditable(toggled);
				style.setItems(colors);
				// Listeners are attached only after every setProgress call above, so loading the
				// stored values does not fire SettingSeekListener.
				toggleView
						.setOnCheckedChangeListener(checkListener);
				scaleBar
						.setOnSeekBarChangeListener(seekListener);
				opacityBar
						.setOnSeekBarChangeListener(seekListener);
				widthBar
						.setOnSeekBarChangeListener(seekListener);
				heightBar
						.setOnSeekBarChangeListener(seekListener);
				shapeView.setStyle(style);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityTracker.onResume(FreeStyleSettingActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		ActivityTracker.onPause(FreeStyleSettingActivity.this);
	}

	@Override
	protected void onDestroy() {
		if (widgetId >= 0)
			unregisterReceiver(changeReceiver);
		super.onDestroy();
	}

	/**
	 * Runs on save. The column count written is style.getPageCount(), and opacity is mapped back
	 * from the bar, so progress 50 stores 80.
	 */
	public final void saveSettings() {
		int selectedIndex = style.getSelectedIndex();
		FreeStyleWidgetKeys.saveSelectedIndex(this, widgetId, selectedIndex);
		FreeStyleWidgetKeys.saveColors(this, widgetId, colors, false);
		FreeStyleWidgetKeys.saveColumnCount(this, widgetId, style.getPageCount());
		FreeStyleWidgetKeys.saveOpacity(this, widgetId, opacityBar.getProgress() + 30);
		FreeStyleWidgetKeys.saveToggled(this, widgetId, toggled);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * Pushes the current opacity into the shape view and reapplies its own layout params, which
	 * makes it request a new layout.
	 */
	final void refreshShape() {
		FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams) shapeView.getLayoutParams();
		shapeView.setOpacity(opacity);
		shapeView.setLayoutParams(lp);
	}

	final void setPreviewWidth(int v) {
		android.widget.RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) previewView.getLayoutParams();
		// Width is a count of quarters of maxWidth, divided first so the result truncates.
		// Example: 1080 px wide gives maxWidth 702, 702/4 = 175, and a value of 3 gives 525 px.
		v = maxWidth / 4 * v;
		lp.width = v;
		previewView.setLayoutParams(lp);
		refreshShape();
		previewView.invalidate();
	}

	final void setPreviewHeight(int height) {
		android.widget.RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) previewView.getLayoutParams();
		// Height counts fifths of maxHeight. Example: 1920 px high gives maxHeight 1248, 1248/5 =
		// 249, and a value of 3 gives 747 px.
		int v = (maxHeight / 5) * height;
		lp.height = v;
		previewView.setLayoutParams(lp);
		refreshShape();
		previewView.invalidate();
	}

	/**
	 * Opens the screen to edit an existing widget, so saving broadcasts a change instead of
	 * returning a result.
	 */
	public static void launch(Context context, int widgetId) {
		Intent intent = new Intent(context, FreeStyleSettingActivity.class);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		intent.putExtra(FreeStyleWidgetKeys.EXTRA_CREATING, false);
		context.startActivity(intent);
	}

	/**
	 * Called with the tapped view's id: the first style view maps to widget_style 0 and the second
	 * to 1, and both are marked as creating. Any other id adds no extras, so the screen opens with
	 * id -1. The context must be an Activity. The widget id is the request code, and a negative
	 * one returns no result.
	 */
	public static void launchWithStyle(Context context, int widgetId,int style) {
		Intent intent = new Intent(context, FreeStyleSettingActivity.class);
		switch (style) {
		case R.id.s_style_1:
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
			intent.putExtra("widget_style", 0);
			intent.putExtra(FreeStyleWidgetKeys.EXTRA_CREATING, true);
			break;

		case R.id.s_style_2:
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
			intent.putExtra("widget_style", 1);
			intent.putExtra(FreeStyleWidgetKeys.EXTRA_CREATING, true);
			break;
		}
		((Activity) context).startActivityForResult(intent, widgetId);
	}
}
