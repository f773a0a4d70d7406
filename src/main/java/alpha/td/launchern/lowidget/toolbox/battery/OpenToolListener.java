package alpha.td.launchern.lowidget.toolbox.battery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * A tool button of the battery screen: opens the tool's screen (switcher, CPU monitor,
 * hibernate).
 */
final class OpenToolListener implements View.OnClickListener {
	private final Activity activity;
	private final Class<? extends Activity> tool;

	OpenToolListener(Activity activity, Class<? extends Activity> tool) {
		this.activity = activity;
		this.tool = tool;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, tool));
	}
}
