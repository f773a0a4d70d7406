/*
 * Click handler that inverts the activity's toggleCheckBox, so a click on another view can toggle
 * the box; it does nothing while the box is null.
 */
package alpha.td.launchern.launcher;

import android.view.View;

final class ToggleCheckListener implements View.OnClickListener {
	final AppsDrawerGroupSelectAppsActivity activity;
	ToggleCheckListener(AppsDrawerGroupSelectAppsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick (View v) {
		if (activity.toggleCheckBox != null) {
			final boolean isChecked = activity.toggleCheckBox.isChecked();
			activity.toggleCheckBox.setChecked(!isChecked);
		}
	}

}
