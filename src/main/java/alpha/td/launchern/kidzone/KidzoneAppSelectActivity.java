/*
 * Hosts an AppListView in select mode and refreshes it on each resume. The grid's add button
 * starts the chooser with request code 70 from this activity's context. A successful result
 * carries the selection in the "intent_key_apps" extra, which is saved under
 * "key_applist_selected" in "Kids_Zone". The list, the service and KidZoneActivity all read that
 * key.
 */
package alpha.td.launchern.kidzone;

import alpha.td.launchern.R;

import com.tracking.analytics.ActivityTracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

public class KidzoneAppSelectActivity extends Activity {
	private LinearLayout container;
	private AppListView appListView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kidzone_applist_activity);
		container = ((LinearLayout) findViewById(R.id.container));
		appListView = new AppListView(this, true);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		container.addView(appListView, params);
	}

	protected void onStart() {
		super.onStart();
	}

	protected void onResume() {
		super.onResume();
		// A chooser result arrives before onResume, so this refresh already shows the selection
		// saved in onActivityResult.
		if (appListView != null)
			appListView.refresh();
		ActivityTracker.resume(this);
	}

	protected void onPause() {
		super.onPause();
		ActivityTracker.pause(this);
	}

	protected void onActivityResult(int paramInt1, int paramInt2,
			Intent paramIntent) {
		// A missing extra stores null, which refresh treats as no apps selected.
		if ((paramInt1 == 70) && (paramInt2 == Activity.RESULT_OK)) {
			String str = paramIntent.getStringExtra("intent_key_apps");
			getSharedPreferences("Kids_Zone", Context.MODE_MULTI_PROCESS).edit()
					.putString("key_applist_selected", str).commit();
		}
		super.onActivityResult(paramInt1, paramInt2, paramIntent);
	}
}
