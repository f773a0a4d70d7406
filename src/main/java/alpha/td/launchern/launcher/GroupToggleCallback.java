/*
 * Positive-button handler of the group toggle dialog. It flips the group's checkState between 1
 * and 0, mirrors the new state on the check icon, and saves all groups through the activity.
 */
package alpha.td.launchern.launcher;

import android.content.Context;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;

final class GroupToggleCallback extends MaterialDialog.ButtonCallback {
    final AppsDrawerGroupsActivity activity;
		private final ImageView checkIcon;
		private final AppGroup group;
		private final Context context;
		GroupToggleCallback(AppsDrawerGroupsActivity activity, ImageView checkIcon, AppGroup group, Context context) {
			this.activity = activity;
			this.checkIcon = checkIcon;
			this.group = group;
			this.context = context;
		}

        @Override
        public final void onPositive(MaterialDialog dialog) {
            super.onPositive(dialog);
            // The icon is set from the old state before the flip: an old state of 1 gives an
            // unselected icon, matching the new state 0.
            checkIcon.setSelected(group.checkState != 1);
            group.checkState = (group.checkState == 1 ? 0 : 1);
            activity.saveGroups(context);
        }

    }
