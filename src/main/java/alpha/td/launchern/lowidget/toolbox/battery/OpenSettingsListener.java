/*
 * Opens the system app-details screen for the entry bound to a row's settings button, in a new
 * task kept out of recents. Any failure to start the screen is dropped.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;

final class OpenSettingsListener implements OnClickListener {
	private final AppEntry app;
	final AppListAdapter adapter;

	OpenSettingsListener(AppListAdapter adapter, AppEntry app) {
		this.adapter = adapter;
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
			Uri.fromParts("package", this.app.packageName, null));

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		
		try {
			this.adapter.activity.startActivity(intent);
		} catch (Exception ex) {
			
		}
	}
}
