package alpha.td.launchern.launcher;

import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The buttons of the group name dialog (AppsDrawerGroupsActivity): the positive one adds the group
 * (group null) or renames it, the negative one deletes it (for a new group it only cancels).
 */
final class GroupEditCallback extends MaterialDialog.ButtonCallback {
	private final AppsDrawerGroupsActivity activity;
	private final AppGroup group;
	private final EditText name;

	GroupEditCallback(AppsDrawerGroupsActivity activity, AppGroup group, EditText name) {
		this.activity = activity;
		this.group = group;
		this.name = name;
	}

	@Override
	public final void onPositive(MaterialDialog dialog) {
		super.onPositive(dialog);
		activity.saveGroupName(group, name.getText().toString());
	}

	@Override
	public final void onNegative(MaterialDialog dialog) {
		super.onNegative(dialog);
		if (group != null) {
			activity.deleteGroup(group);
		}
	}
}
