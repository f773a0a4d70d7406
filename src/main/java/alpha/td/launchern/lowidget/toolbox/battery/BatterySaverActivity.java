package alpha.td.launchern.lowidget.toolbox.battery;

import alpha.td.launchern.R;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Battery screen opened from the sidebar tools (id 102): a gauge of the battery level and a bar
 * under it. The first reading fills both step by step (LevelAnimator, ProgressRunnable); later
 * readings set the gauge a second after they arrive (LevelUpdater). Buttons under them open the
 * tools: the switcher, the CPU monitor and the hibernate list.
 */
public class BatterySaverActivity extends Activity {

	BatteryLevelView batteryView;
	BatteryLevelView progressView;
	/** True until the first reading has started the fill animation. */
	boolean animateOnChange = true;
	/** 100 minus the battery level. */
	int usedLevel;
	/** The level the fill animation has reached; -1 before its first step. */
	int animLevel = -1;
	/** While true, LevelAnimator holds the fill after its first step. */
	boolean holdAnimation;
	int progressLevel;
	boolean progressFalling;
	/** The bar stops above 100 - progressOffset; must stay below 100. */
	int progressOffset;
	private BroadcastReceiver batteryReceiver;

	public static void launch(Context context) {
		Intent intent = new Intent(context, BatterySaverActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		float density = getResources().getDisplayMetrics().density;
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(Color.rgb(0x26, 0x32, 0x38));

		batteryView = new BatteryLevelView(this, true);
		layout.addView(batteryView, new LinearLayout.LayoutParams((int) (120 * density), (int) (200 * density)));

		progressView = new BatteryLevelView(this, false);
		LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams((int) (120 * density), (int) (4 * density));
		barParams.topMargin = (int) (24 * density);
		layout.addView(progressView, barParams);

		LinearLayout tools = new LinearLayout(this);
		tools.setOrientation(LinearLayout.HORIZONTAL);
		addToolButton(tools, R.string.toolbox_switcher, SwitcherActivity.class);
		addToolButton(tools, R.string.toolbox_cpu_monitor, CPUMonitorActivity.class);
		addToolButton(tools, R.string.string_7f0e0304, HibernateActivity.class);
		LinearLayout.LayoutParams toolsParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		toolsParams.topMargin = (int) (32 * density);
		layout.addView(tools, toolsParams);
		setContentView(layout);

		// ACTION_BATTERY_CHANGED is sticky: the current level arrives at once.
		batteryReceiver = new BatteryReceiver(this);
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	private void addToolButton(LinearLayout tools, int label, Class<? extends Activity> tool) {
		Button button = new Button(this);
		button.setText(label);
		button.setOnClickListener(new OpenToolListener(this, tool));
		tools.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(batteryReceiver);
		super.onDestroy();
	}

	/**
	 * Called by LevelAnimator before each step. The first step also starts the bar under the gauge,
	 * which climbs once to the same level (ProgressRunnable stops above 100 - progressOffset).
	 */
	void onAnimationStep() {
		if (animLevel == -1) {
			progressOffset = Math.min(usedLevel, 99);
			progressLevel = 0;
			progressFalling = false;
			progressView.post(new ProgressRunnable(this));
		}
	}

	/** Called when a reading has started the fill animation: later readings are not animated. */
	void onBatteryUpdated() {
		animateOnChange = false;
	}
}
