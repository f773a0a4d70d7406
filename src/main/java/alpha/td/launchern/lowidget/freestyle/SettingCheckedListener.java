/*
 * Mirrors the edit toggle into the activity's toggled field, which saveSettings persists, and into
 * the style, then redraws the shape.
 */
package alpha.td.launchern.lowidget.freestyle;

import android.widget.CompoundButton;

final class SettingCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final FreeStyleSettingActivity activity;

	SettingCheckedListener(FreeStyleSettingActivity activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(CompoundButton compoundbutton,
									   boolean ischecked) {
		activity.toggled = ischecked;
		activity.style.setEditable(activity.toggled);
		activity.shapeView.update();
		activity.shapeView.invalidate();
	}
}
