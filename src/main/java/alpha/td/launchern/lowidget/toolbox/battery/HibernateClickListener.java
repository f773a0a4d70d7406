/*
 * Handles the hibernate button: with no entry selected it shows a toast, otherwise it reaches the
 * activity's doHibernate by a path that depends on the API level. From API 16 it hibernates at
 * once only while NotificationAccessibilityService is running; otherwise an alert offers
 * accessibility settings or a button that still hibernates.
 */
package alpha.td.launchern.lowidget.toolbox.battery;

import alpha.td.launchern.accessibility.NotificationAccessibilityService;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

final class HibernateClickListener implements View.OnClickListener{
	final HibernateActivity activity;

	HibernateClickListener(HibernateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Stays false for an empty list, so an empty list also leads to the toast.
		boolean selected = false;
		for (int i = 0; i < activity.appEntries.size(); i++) {
			if (activity.appEntries.get(i).selected) {
				selected = true;
			}
		}
		if (!selected) {
			Toast.makeText(
					activity.getApplicationContext(),
					activity.getString(2131624717),
					Toast.LENGTH_SHORT).show();
		} else if(Build.VERSION.SDK_INT<16){
			// Below API 16 the service check is skipped; on first open a MaterialDialog whose
			// positive button hibernates replaces the immediate call.
			if(activity.firstOpen){
				new MaterialDialog.Builder(activity)
						.title(
								activity.getString(2131624708))
						.content(
								activity.getString(2131624711))
						.positiveText(
								2131624430)
						.negativeText(
								null)
						.show().getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setOnClickListener(new DialogHibernateListener(this));
				// Persists false under first_open_hibernate_key with a synchronous commit before
				// the activity is told the dialog was shown.
				activity.getSharedPreferences(
						"alpha.td.launchern.prefs", Context.MODE_PRIVATE)
						.edit()
						.putBoolean(
								"first_open_hibernate_key",
								false).commit();
				activity.onHibernateDialogShown();
			}else{
				activity.doHibernate();
			}
		} else if (NotificationAccessibilityService.running) {
			activity.doHibernate();
		} else {
			new AlertDialog.Builder(activity)
					.setTitle(
							activity
									.getString(2131624707))
					.setMessage(
							activity
									.getString(2131624712))
					.setPositiveButton(
							activity
									.getString(2131624710),
							new AccessibilitySettingsListener(this))
					.setNegativeButton(
							activity.getString(2131624709),
							new CancelHibernateListener(this))
					.create().show();
		}
	}

}
