/*
 * Click handler for a group row's check icon. For an editable group it asks the groups activity to
 * show its toggle dialog with that group and icon; clicks on other groups do nothing.
 */
package alpha.td.launchern.launcher;

import android.view.View;
import android.widget.ImageView;

final class GroupCheckClickListener implements View.OnClickListener {
	final GroupListAdapter adapter;
	private final AppGroup group;
	private final ImageView icon;
	
	GroupCheckClickListener(GroupListAdapter adapter, AppGroup group, ImageView icon) {
		this.adapter = adapter;
		this.group = group;
		this.icon = icon;
	}

	@Override
	public final void onClick(View v) {
		if (group.editable) {
                    adapter.activity.showToggleDialog(adapter.context, group, icon);
		}
	}

}
