/*
 * Closing the first-run dialog stores key_first_running as false before dismissing it; commit
 * writes synchronously, so the flag is saved by the time the dialog goes.
 */
package alpha.td.launchern.kidzone;

import alpha.td.launchern.launcher.dialog.LauncherDialog;

import android.content.SharedPreferences;
import android.view.View;

final class FirstRunDismissListener implements
		android.view.View.OnClickListener {
	final KidZoneActivity activity;

	private final SharedPreferences preferences;

	private final LauncherDialog dialog;

	FirstRunDismissListener(KidZoneActivity context,
			SharedPreferences sharedPreferences, LauncherDialog dlg) {
		activity = context;
		preferences = sharedPreferences;
		dialog = dlg;
	}

	public final void onClick(View v) {
		preferences.edit()
				.putBoolean("key_first_running", false)
				.commit();
		dialog.dismiss();
	}
}
